/*
 * Result that pairs a status with a NamedCapabilitySet; only the status is exposed through the
 * Result interface.
 */
package app.wearable;

import com.google.android.gms.common.api.Status;

import api.Result;

public final class NodeResult implements Result {
   public final Status status;
   public final NamedCapabilitySet node;

   public NodeResult(Status status, NamedCapabilitySet node) {
      this.status = status;
      this.node = node;
   }

   @Override
   public final Status getStatus() {
      return this.status;
   }
}
