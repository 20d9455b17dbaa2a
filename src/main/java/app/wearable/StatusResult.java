/*
 * Result holding a status plus an extra int, which StartActivityOperation sets to -1 when it
 * builds one from a status alone.
 */
package app.wearable;

import com.google.android.gms.common.api.Status;

import api.Result;

public final class StatusResult implements Result {
   public final Status status;
   public final int statusCode;

   public StatusResult(Status status, int statusCode) {
      this.status = status;
      this.statusCode = statusCode;
   }

   @Override
   public final Status getStatus() {
      return this.status;
   }
}
