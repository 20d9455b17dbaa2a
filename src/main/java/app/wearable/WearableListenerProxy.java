/*
 * Wraps a listener binder as a WearableListener, passing the binder, descriptor and mode straight
 * to its base class.
 */
package app.wearable;

import android.os.IBinder;

public final class WearableListenerProxy extends com.google.android.gms.internal.measurement.x_2 implements WearableListener {
   public WearableListenerProxy(IBinder binder, String descriptor, int mode) {
      super(binder, descriptor, mode);
   }
}
