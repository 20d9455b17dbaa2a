/*
 * Carries one message event (request id, path, raw data bytes and source node id) and writes them
 * to a parcel as fields 2 to 5 in that order, inside one header section opened by F and closed by
 * H.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import parcel.ParcelableBase;

import com.google.android.gms.internal.measurement.E1_2;

public final class MessageEventParcelable extends ParcelableBase {

    public static final Parcelable.Creator<MessageEventParcelable> CREATOR = new ListenerParcelCreator(8);
    public final byte[] data;
    public final String path;
    public final int requestId;
    public final String sourceNodeId;

    public MessageEventParcelable(int requestId, String path, byte[] data, String sourceNodeId) {
        this.requestId = requestId;
        this.path = path;
        this.data = data;
        this.sourceNodeId = sourceNodeId;
    }

    @Override
    public final String toString() {
        byte[] bytes = this.data;
        // Only the length of the data is shown, or "null" when there is no array, never the bytes
        // themselves.
        return "MessageEventParcelable[" + this.requestId + "," + this.path + ", size=" + (bytes == null ? "null" : Integer.valueOf(bytes.length)).toString() + "]";
    }

    @Override
    public final void writeToParcel(Parcel parcel, int i) {
        int headerPosition = E1_2.F(parcel, 20293);
        // Field 2 gets its header written separately, and the request id follows it directly
        // through writeInt.
        E1_2.I(parcel, 2, 4);
        parcel.writeInt(this.requestId);
        E1_2.B(parcel, 3, this.path);
        E1_2.y(parcel, 4, this.data);
        E1_2.B(parcel, 5, this.sourceNodeId);
        E1_2.H(parcel, headerPosition);
    }
}
