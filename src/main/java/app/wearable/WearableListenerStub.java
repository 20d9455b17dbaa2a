/*
 * Decodes incoming calls on the wearable listener interface into WearableListener methods, which a
 * concrete subclass must implement. X handles codes 1 to 9 first, and a nested switch covers 13 to
 * 17. Each case reads one argument (code 13 also reads a binder), calls u_2.b on the data, then
 * dispatches. Unlike the callbacks stub, nothing is written to reply, and codes with no case
 * return false.
 */
package app.wearable;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.internal.wearable.u_2;

import java.util.ArrayList;

public abstract class WearableListenerStub extends com.google.android.gms.internal.wearable.m_2 implements WearableListener {
   public WearableListenerStub() {
      super("com.google.android.gms.wearable.internal.IWearableListener", 0);
   }

   @Override
   public final boolean X(int code, Parcel data, Parcel reply) {
      switch(code) {
      case 1:
         DataHolder dataHolder = (DataHolder)u_2.a(data, DataHolder.CREATOR);
         u_2.b(data);
         this.onDataChanged(dataHolder);
         break;
      case 2:
         MessageEventParcelable messageEvent = (MessageEventParcelable)u_2.a(data, MessageEventParcelable.CREATOR);
         u_2.b(data);
         this.onConnectionInfo(messageEvent);
         break;
      case 3:
         // Codes 3 and 4 decode the same Record type but go to different methods: onEntity and
         // onPayload.
         Record entity = (Record)u_2.a(data, Record.CREATOR);
         u_2.b(data);
         this.onEntity(entity);
         break;
      case 4:
         Record payload = (Record)u_2.a(data, Record.CREATOR);
         u_2.b(data);
         this.onPayload(payload);
         break;
      case 5:
         // Code 5 reads a typed list of Records straight from the parcel rather than a single
         // object.
         ArrayList list = data.createTypedArrayList(Record.CREATOR);
         u_2.b(data);
         this.onInputStreams(list);
         break;
      case 6:
         RpcRequest rpcRequest = (RpcRequest)u_2.a(data, RpcRequest.CREATOR);
         u_2.b(data);
         this.onRpcRequest(rpcRequest);
         break;
      case 7:
         ChannelInfo channelInfo = (ChannelInfo)u_2.a(data, ChannelInfo.CREATOR);
         u_2.b(data);
         this.onChannelClosed(channelInfo);
         break;
      case 8:
         CapabilityInfo capabilityInfo = (CapabilityInfo)u_2.a(data, CapabilityInfo.CREATOR);
         u_2.b(data);
         this.onCapability(capabilityInfo);
         break;
      case 9:
         ConnectedNodes connectedNodes = (ConnectedNodes)u_2.a(data, ConnectedNodes.CREATOR);
         u_2.b(data);
         this.onConnectedNodes(connectedNodes);
         break;
      default:
         // Only codes outside 1 to 9 reach this switch.
         switch(code) {
         case 13:
            // The event has to be read before the binder because the parcel is consumed in
            // sequence.
            MessageEventParcelable rpcEvent = (MessageEventParcelable)u_2.a(data, MessageEventParcelable.CREATOR);
            IBinder binder = data.readStrongBinder();
            RpcResponseCallbackProxy callback;
            // With no binder, the handler gets a null callback.
            if (binder == null) {
               callback = null;
            } else {
               // A local binder that already yields an RpcResponseCallbackProxy is used as it is;
               // any other binder is wrapped in a new proxy with mode 1.
               IInterface localInterface = binder.queryLocalInterface("com.google.android.gms.wearable.internal.IRpcResponseCallback");
               if (localInterface instanceof RpcResponseCallbackProxy) {
                  callback = (RpcResponseCallbackProxy)localInterface;
               } else {
                  callback = new RpcResponseCallbackProxy(binder, "com.google.android.gms.wearable.internal.IRpcResponseCallback", 1);
               }
            }

            u_2.b(data);
            this.onRpcResponse(rpcEvent, callback);
            break;
         case 14:
            // Codes 14, 15 and 17 read their argument but call no handler, and still return true.
            AckParcelable ack = (AckParcelable)u_2.a(data, AckParcelable.CREATOR);
            u_2.b(data);
            break;
         case 15:
            ValueParcelable valueParcelable = (ValueParcelable)u_2.a(data, ValueParcelable.CREATOR);
            u_2.b(data);
            break;
         case 16:
            ChannelOpenedEvent channelOpenedEvent = (ChannelOpenedEvent)u_2.a(data, ChannelOpenedEvent.CREATOR);
            u_2.b(data);
            this.onChannelOpened(channelOpenedEvent);
            break;
         case 17:
            StateParcelable stateParcelable = (StateParcelable)u_2.a(data, StateParcelable.CREATOR);
            u_2.b(data);
            break;
         default:
            // Codes 10 to 12, anything above 17, and zero or negative codes land here.
            return false;
         }
      }

      return true;
   }
}
