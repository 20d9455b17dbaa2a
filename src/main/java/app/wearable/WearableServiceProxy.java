/*
 * Wraps the wearable service binder, fixing its interface descriptor and mode 1 for the base
 * class.
 */
package app.wearable;

import android.os.IBinder;

public final class WearableServiceProxy extends com.google.android.gms.internal.measurement.x_2 {
   public WearableServiceProxy(IBinder binder) {
      super(binder, "com.google.android.gms.wearable.internal.IWearableService", 1);
   }
}
