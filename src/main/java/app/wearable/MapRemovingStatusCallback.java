/*
 * Settles a pending status result and, depending on the status, removes one listener entry from a
 * shared map and releases it. The map and key are reached only through weak references, so if
 * either has been collected the removal is skipped, but the result is still set.
 */
package app.wearable;

import com.google.android.gms.common.api.Status;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import tasks.CompletionSource;

public final class MapRemovingStatusCallback extends BaseStatusCallback {
   /**
    * 0 when built by the three-argument constructor, 1 when built by the four-argument one.
    */
   public final int mode;
   public final WeakReference mapRef;
   public final WeakReference keyRef;

   public MapRemovingStatusCallback(HashMap map, ListenerKey key, CompletionSource source) {
      super(source);
      this.mode = 0;
      this.mapRef = new WeakReference(map);
      this.keyRef = new WeakReference(key);
   }

   /**
    * The byte argument only selects this overload; its value is never stored.
    */
   public MapRemovingStatusCallback(HashMap map, ListenerKey key, CompletionSource source, byte variant) {
      super(source);
      this.mode = 1;
      this.mapRef = new WeakReference(map);
      this.keyRef = new WeakReference(key);
   }

   // Mode 0 drops the registered listener on any non-zero status code, mode 1 only on status code 4002.
   @Override
   public final void onStatus(Status status) {
      switch(this.mode) {
      case 0:
         Map listeners = (Map)this.mapRef.get();
         Object key = this.keyRef.get();
         // For example, an e of 16 or 4002 removes the entry here, while 0 leaves it in place.
         if (status.e > 0 && listeners != null && key != null) {
            // The removal and the release both run under the map's own lock, which excludes any
            // other code that locks the same map.
            synchronized(listeners) {
               ListenerSource source = (ListenerSource)listeners.remove(key);
               if (source != null) {
                  source.release();
               }
            }
         }

         this.setResult(status);
         return;
      default:
         Map otherListeners = (Map)this.mapRef.get();
         Object otherKey = this.keyRef.get();
         // Here 4002 removes the entry, but 16 does not.
         if (status.e == 4002 && otherListeners != null && otherKey != null) {
            synchronized(otherListeners) {
               ListenerSource otherSource = (ListenerSource)otherListeners.remove(otherKey);
               if (otherSource != null) {
                  otherSource.release();
               }
            }
         }

         this.setResult(status);
      }
   }
}
