/*
 * Carries a wearable listener, its intent filters and two strings across a Binder boundary. One
 * constructor rebuilds the listener from a received IBinder, the other wraps a local
 * ListenerSource with null strings. writeToParcel sends the listener out as its binder.
 */
package app.wearable;

import android.content.IntentFilter;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.measurement.E1_2;

import parcel.ParcelableBase;

/**
 * Parcelable holding a {@link WearableListener} together with its intent filters and two optional
 * strings.
 */
public final class ListenerParcel extends ParcelableBase {
    public static final Parcelable.Creator<ListenerParcel> CREATOR = new ListenerParcelCreator(7);

    public final WearableListener listener;

    public final IntentFilter[] filters;

    public final String path;

    public final String nodeId;

    public ListenerParcel(
            IBinder binder,
            IntentFilter[] filters,
            String path,
            String nodeId) {
        IInterface queryLocalInterface;
        if (binder == null) {
            queryLocalInterface = null;
        } else {
            // Use the local listener when the binder lives in this process, otherwise wrap it in a proxy.
            queryLocalInterface = binder.queryLocalInterface("com.google.android.gms.wearable.internal.IWearableListener");
            // Any local object that is not a WearableListener also gets the proxy, so a non-null
            // binder never yields a null listener.
            queryLocalInterface = queryLocalInterface instanceof WearableListener
                    ? (WearableListener) queryLocalInterface : new WearableListenerProxy(binder, "com.google.android.gms.wearable.internal.IWearableListener", 1);
        }
        listener = (WearableListener) queryLocalInterface;
        this.filters = filters;
        this.path = path;
        this.nodeId = nodeId;
    }

    public ListenerParcel(ListenerSource listenerSource) {
        // The assignment means ListenerSource is itself a WearableListener, so one object is both
        // listener and filter source.
        listener = listenerSource;
        filters = listenerSource.filters;
        path = null;
        nodeId = null;
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // start is handed to the closing H call, so every field write must stay between these two
        // calls.
        int start = E1_2.F(parcel, 20293);
        IInterface iInterface = listener;
        // A null listener is written as a null binder.
        E1_2.z(parcel, 2, iInterface == null ? null : iInterface.asBinder());
        E1_2.D(parcel, 3, filters, flags);
        E1_2.B(parcel, 4, path);
        E1_2.B(parcel, 5, nodeId);
        E1_2.H(parcel, start);
    }
}
