/*
 * Client-side Binder proxy: transact sends a request parcel under a method code, rethrows any
 * exception recorded in the reply and returns the reply, which the caller then owns. The request
 * parcel is recycled here in every case.
 */
package remote;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public final class RemoteProxy implements RemoteApi, IInterface {
    public final IBinder binder;

    @Override
    public final IBinder asBinder() {
        return binder;
    }

    public final Parcel transact(Parcel request, int method) throws RemoteException {
        Parcel reply = Parcel.obtain();
        try {
            binder.transact(method, request, reply, 0);
            reply.readException();
            return reply;
        } catch (RuntimeException e) {
            reply.recycle();
            throw e;
        } finally {
            request.recycle();
        }
    }

    public RemoteProxy(IBinder binder) {
        this.binder = binder;
    }
}
