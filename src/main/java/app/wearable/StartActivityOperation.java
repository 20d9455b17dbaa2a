/*
 * Sends a start_activity request carrying a path and a payload to the wearable service, along with
 * a callback object built around this operation.
 */
package app.wearable;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;

import api.ConnectedClient;
import api.Result;
import client.ApiClient;

public final class StartActivityOperation extends BaseOperation {
   public final String path;
   public final byte[] payload;

   public StartActivityOperation(ApiClient apiClient, String path, byte[] payload) {
      super(apiClient);
      this.path = path;
      this.payload = payload;
   }

   @Override
   public final Result createResult(Status status) {
      // A result built from a status alone carries -1 as its second value.
      return new StatusResult(status, -1);
   }

   @Override
   public final void doExecute(ConnectedClient connectedClient) {
      WearableServiceProxy service = (WearableServiceProxy)((ClientHolder)connectedClient).getClient();
      StartActivityStatusCallback callback = new StartActivityStatusCallback(this, 3);
      // Fields go in a fixed order: callback binder, path, the literal action string, then
      // payload; the parcel then goes to service.d with 12.
      Parcel request = service.e();
      int ignored = com.google.android.gms.internal.wearable.u_2.a;
      request.writeStrongBinder(callback);
      request.writeString(this.path);
      request.writeString("start_activity");
      request.writeByteArray(this.payload);
      service.d(request, 12);
   }
}
