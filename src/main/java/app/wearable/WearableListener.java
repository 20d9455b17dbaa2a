/*
 * Interface for incoming wearable events; WearableListenerStub maps numbered incoming calls onto
 * these eleven methods.
 */
package app.wearable;

import android.os.IInterface;

import com.google.android.gms.common.data.DataHolder;

import java.util.ArrayList;

public interface WearableListener extends IInterface {
   void onChannelOpened(ChannelOpenedEvent event);

   void onConnectedNodes(ConnectedNodes nodes);

   void onConnectionInfo(MessageEventParcelable event);

   void onInputStreams(ArrayList records);

   void onEntity(Record record);

   void onCapability(CapabilityInfo capability);

   void onRpcRequest(RpcRequest request);

   void onDataChanged(DataHolder dataHolder);

   /**
    * The callback argument is null when the incoming call carried no binder.
    */
   void onRpcResponse(MessageEventParcelable event, RpcResponseCallbackProxy callback);

   void onChannelClosed(ChannelInfo channel);

   void onPayload(Record record);
}
