/*
 * Receives incoming calls on the wearable callbacks interface and maps each numbered call onto one
 * WearableCallbacks method. X reads the call's single argument from the data parcel with the
 * matching CREATOR. Six codes (3, 7, 10, 11, 22 and 37) reach a handler and then get a
 * no-exception reply. Codes without a case return false, and every other listed code throws after
 * reading. All six handler methods here throw UnsupportedOperationException, so a subclass must
 * override each one whose code it expects to receive.
 */
package app.wearable;

import android.os.Parcel;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.internal.wearable.u_2;

import errors.ParcelErrors;

public abstract class WearableCallbacksStub extends com.google.android.gms.internal.wearable.m_2 implements WearableCallbacks {
   /**
    * Passes this interface's descriptor name and 0 to the base constructor.
    */
   public WearableCallbacksStub() {
      super("com.google.android.gms.wearable.internal.IWearableCallbacks", 0);
   }

   /**
    * Reached from code 22; a subclass that expects peer events must override it, or the call
    * throws.
    */
   @Override
   public void onPeerConnected(PeerInfo peer) {
      throw new UnsupportedOperationException();
   }

   /**
    * Reached from code 3.
    */
   @Override
   public void onNodesChanged(NodeList nodes) {
      throw new UnsupportedOperationException();
   }

   /**
    * Reached from code 37.
    */
   @Override
   public void onChannelEvent(ChannelEvent event) {
      throw new UnsupportedOperationException();
   }

   // Callbacks this stub does not handle read their argument and then throw.
   @Override
   public final boolean X(int code, Parcel data, Parcel reply) {
      // X is final, so subclasses can change behaviour only through the handler methods. Every
      // case reads its argument with u_2.a before anything else. Handled cases then call u_2.b on
      // the data before invoking the handler.
      switch(code) {
      case 2:
         // Code 2, like most codes here, reads its argument only to throw whatever
         // ParcelErrors.create builds from the data, so nothing is written to reply.
         ErrorInfo errorInfo = (ErrorInfo)u_2.a(data, ErrorInfo.CREATOR);
         throw ParcelErrors.create(data);
      case 3:
         NodeList nodeList = (NodeList)u_2.a(data, NodeList.CREATOR);
         u_2.b(data);
         // Dispatches to onNodesChanged, which throws UnsupportedOperationException unless a
         // subclass overrides it.
         this.onNodesChanged(nodeList);
         break;
      case 4:
         ItemInfo itemInfo = (ItemInfo)u_2.a(data, ItemInfo.CREATOR);
         throw ParcelErrors.create(data);
      case 5:
         DataHolder dataHolder = (DataHolder)u_2.a(data, DataHolder.CREATOR);
         throw ParcelErrors.create(data);
      case 6:
         IntPair intPair = (IntPair)u_2.a(data, IntPair.CREATOR);
         throw ParcelErrors.create(data);
      case 7:
         DataItemResult dataItemResult = (DataItemResult)u_2.a(data, DataItemResult.CREATOR);
         u_2.b(data);
         this.onDataItemResult(dataItemResult);
         break;
      case 8:
         NodeInfo nodeInfo = (NodeInfo)u_2.a(data, NodeInfo.CREATOR);
         throw ParcelErrors.create(data);
      case 9:
         IntParcelable intParcelable = (IntParcelable)u_2.a(data, IntParcelable.CREATOR);
         throw ParcelErrors.create(data);
      case 10:
         MessageResult messageResult = (MessageResult)u_2.a(data, MessageResult.CREATOR);
         u_2.b(data);
         this.onMessageResult(messageResult);
         break;
      case 11:
         // Code 11 hands the decoded Status to onStatus; if the override returns normally, the
         // reply records no exception.
         Status status = (Status)u_2.a(data, Status.CREATOR);
         u_2.b(data);
         this.onStatus(status);
         break;
      case 12:
         ConnectionEvent connectionEvent = (ConnectionEvent)u_2.a(data, ConnectionEvent.CREATOR);
         throw ParcelErrors.create(data);
      case 13:
         GroupInfo groupInfo = (GroupInfo)u_2.a(data, GroupInfo.CREATOR);
         throw ParcelErrors.create(data);
      case 14:
         LocalInfo localInfo = (LocalInfo)u_2.a(data, LocalInfo.CREATOR);
         throw ParcelErrors.create(data);
      case 15:
         DataResult dataResult = (DataResult)u_2.a(data, DataResult.CREATOR);
         throw ParcelErrors.create(data);
      case 16:
         DataResult secondDataResult = (DataResult)u_2.a(data, DataResult.CREATOR);
         throw ParcelErrors.create(data);
      case 17:
         ZoneInfo zoneInfo = (ZoneInfo)u_2.a(data, ZoneInfo.CREATOR);
         throw ParcelErrors.create(data);
      case 18:
         AssetInfo assetInfo = (AssetInfo)u_2.a(data, AssetInfo.CREATOR);
         throw ParcelErrors.create(data);
      case 19:
         IntOnly intOnly = (IntOnly)u_2.a(data, IntOnly.CREATOR);
         throw ParcelErrors.create(data);
      case 20:
         IntValue intValue = (IntValue)u_2.a(data, IntValue.CREATOR);
         throw ParcelErrors.create(data);
      // These listed codes and any code not listed return false without reading the data or
      // writing to reply.
      case 21:
      case 24:
      case 25:
      case 31:
      case 32:
      case 33:
      case 44:
      case 45:
      default:
         return false;
      case 22:
         // Code 22 dispatches to onPeerConnected, which throws unless overridden.
         PeerInfo peerInfo = (PeerInfo)u_2.a(data, PeerInfo.CREATOR);
         u_2.b(data);
         this.onPeerConnected(peerInfo);
         break;
      case 23:
         IntList intList = (IntList)u_2.a(data, IntList.CREATOR);
         throw ParcelErrors.create(data);
      case 26:
         IntParcel intParcel = (IntParcel)u_2.a(data, IntParcel.CREATOR);
         throw ParcelErrors.create(data);
      case 27:
         ParcelPayload parcelPayload = (ParcelPayload)u_2.a(data, ParcelPayload.CREATOR);
         throw ParcelErrors.create(data);
      case 28:
         BlobInfo blobInfo = (BlobInfo)u_2.a(data, BlobInfo.CREATOR);
         throw ParcelErrors.create(data);
      case 29:
         DeviceInfo deviceInfo = (DeviceInfo)u_2.a(data, DeviceInfo.CREATOR);
         throw ParcelErrors.create(data);
      case 30:
         ClientInfo clientInfo = (ClientInfo)u_2.a(data, ClientInfo.CREATOR);
         throw ParcelErrors.create(data);
      case 34:
         RouteInfo routeInfo = (RouteInfo)u_2.a(data, RouteInfo.CREATOR);
         throw ParcelErrors.create(data);
      case 35:
         JobInfo jobInfo = (JobInfo)u_2.a(data, JobInfo.CREATOR);
         throw ParcelErrors.create(data);
      case 36:
         NoteInfo noteInfo = (NoteInfo)u_2.a(data, NoteInfo.CREATOR);
         throw ParcelErrors.create(data);
      case 37:
         // Code 37 is the last handled case; among the codes after it, 44 and 45 return false and
         // every other code throws after reading.
         ChannelEvent channelEvent = (ChannelEvent)u_2.a(data, ChannelEvent.CREATOR);
         u_2.b(data);
         this.onChannelEvent(channelEvent);
         break;
      case 38:
         AckParcelable ackParcelable = (AckParcelable)u_2.a(data, AckParcelable.CREATOR);
         throw ParcelErrors.create(data);
      case 39:
         StringParcelable stringParcelable = (StringParcelable)u_2.a(data, StringParcelable.CREATOR);
         throw ParcelErrors.create(data);
      case 40:
         FlagInfo flagInfo = (FlagInfo)u_2.a(data, FlagInfo.CREATOR);
         throw ParcelErrors.create(data);
      case 41:
         ThemeHolder themeHolder = (ThemeHolder)u_2.a(data, ThemeHolder.CREATOR);
         throw ParcelErrors.create(data);
      case 42:
         IntFlag intFlag = (IntFlag)u_2.a(data, IntFlag.CREATOR);
         throw ParcelErrors.create(data);
      case 43:
         BooleanParcelable booleanParcelable = (BooleanParcelable)u_2.a(data, BooleanParcelable.CREATOR);
         throw ParcelErrors.create(data);
      case 46:
         IndexInfo indexInfo = (IndexInfo)u_2.a(data, IndexInfo.CREATOR);
         throw ParcelErrors.create(data);
      case 47:
         ByteArrayParcelable byteArrayParcelable = (ByteArrayParcelable)u_2.a(data, ByteArrayParcelable.CREATOR);
         throw ParcelErrors.create(data);
      case 48:
         LongInfo longInfo = (LongInfo)u_2.a(data, LongInfo.CREATOR);
         throw ParcelErrors.create(data);
      case 49:
         ArrayListParcelable arrayListParcelable = (ArrayListParcelable)u_2.a(data, ArrayListParcelable.CREATOR);
         throw ParcelErrors.create(data);
      case 50:
         KeyInfo keyInfo = (KeyInfo)u_2.a(data, KeyInfo.CREATOR);
         throw ParcelErrors.create(data);
      }

      // Reached only through the six handled cases, after the handler returns normally; an
      // exception from a handler skips this line.
      reply.writeNoException();
      return true;
   }

   /**
    * Reached from code 11.
    */
   @Override
   public void onStatus(Status status) {
      throw new UnsupportedOperationException();
   }

   /**
    * Reached from code 7.
    */
   @Override
   public void onDataItemResult(DataItemResult result) {
      throw new UnsupportedOperationException();
   }

   /**
    * Reached from code 10.
    */
   @Override
   public void onMessageResult(MessageResult result) {
      throw new UnsupportedOperationException();
   }
}
