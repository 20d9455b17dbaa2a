/*
 * Wraps an RPC response callback binder, adding nothing to its base class.
 */
package app.wearable;

import android.os.IBinder;

public final class RpcResponseCallbackProxy extends com.google.android.gms.internal.measurement.x_2 {
   public RpcResponseCallbackProxy(IBinder binder, String descriptor, int mode) {
      super(binder, descriptor, mode);
   }
}
