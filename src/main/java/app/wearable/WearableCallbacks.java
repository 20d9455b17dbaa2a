/*
 * Callback interface for wearable service calls; WearableCallbacksStub decodes incoming numbered
 * calls onto these six methods.
 */
package app.wearable;

import android.os.IInterface;

import com.google.android.gms.common.api.Status;

public interface WearableCallbacks extends IInterface {
   void onPeerConnected(PeerInfo peer);

   void onNodesChanged(NodeList nodes);

   void onChannelEvent(ChannelEvent event);

   void onStatus(Status status);

   void onDataItemResult(DataItemResult result);

   void onMessageResult(MessageResult result);
}
