/*
 * Adapts a ListenerEntry to the four ChannelEventListener callbacks: each one passes its channel
 * to Checks.notNull and then casts the entry's listener to ChannelEventHandler. Equality and
 * hashing depend only on the wrapped entry, so two listeners around equal entries compare equal
 * and hash alike.
 */
package app.wearable;

import b1.Checks;
import q1.ListenerEntry;
import u1.ChannelEventHandler;
import u1.ChannelEventListener;

public final class ChannelListener implements ChannelEventListener {
   /**
    * equals and hashCode dereference this entry, so a null entry makes both throw
    * NullPointerException.
    */
   public final ListenerEntry client;

   public ChannelListener(ListenerEntry client) {
      this.client = client;
   }

   @Override
   public final void onChannelOpened(TripleString channel) {
      Checks.notNull(channel, "channel must not be null");
      ((ChannelEventHandler) this.client.listener).getClass();
   }

   @Override
   public final void onChannelClosed(TripleString channel) {
      Checks.notNull(channel, "channel must not be null");
      ((ChannelEventHandler) this.client.listener).getClass();
   }

   @Override
   public final void onInputClosed(TripleString channel) {
      Checks.notNull(channel, "channel must not be null");
      ((ChannelEventHandler) this.client.listener).getClass();
   }

   @Override
   public final void onOutputClosed(TripleString channel) {
      Checks.notNull(channel, "channel must not be null");
      ((ChannelEventHandler) this.client.listener).getClass();
   }

   @Override
   public final boolean equals(Object other) {
      // The exact class must match; then only the wrapped entries decide equality.
      return this == other?true:(other != null && ChannelListener.class == other.getClass()?this.client.equals(((ChannelListener)other).client):false);
   }

   @Override
   public final int hashCode() {
      return this.client.hashCode();
   }
}
