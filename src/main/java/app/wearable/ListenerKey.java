/*
 * Pairs a WearableSyncManager with a path so the pair can act as the key in the listener map that
 * MapRemovingStatusCallback prunes, and forwards each capability callback to that manager.
 */
package app.wearable;

import com.brivelio.mobileshopper2.wearable.WearableSyncManager;

import wearable.CapabilityListener;

public final class ListenerKey implements CapabilityListener {
   public final WearableSyncManager node;
   public final String path;

   public ListenerKey(WearableSyncManager node, String path) {
      this.node = node;
      this.path = path;
   }

   @Override
   public final void dispatch(CapabilityInfo capability) {
      this.node.handle(capability);
   }

   /**
    * Equal only to another ListenerKey whose node and path are both equal; a null node or path on
    * this key throws NullPointerException.
    */
   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (other != null) {
         Class otherClass = other.getClass();
         if (ListenerKey.class == otherClass) {
            ListenerKey otherKey = (ListenerKey)other;
            if (this.node.equals(otherKey.node)) {
               return this.path.equals(otherKey.path);
            }
         }

         return false;
      } else {
         return false;
      }
   }

   /**
    * Computes 31 times the node hash plus the path hash, e.g. node hash 2 and path "a" (hash 97)
    * give 159, so equal keys hash alike.
    */
   @Override
   public final int hashCode() {
      int nodeHash = this.node.hashCode();
      return this.path.hashCode() + nodeHash * 31;
   }
}
