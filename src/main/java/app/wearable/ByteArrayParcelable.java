/*
 * Carries an int code, an int of flags and a byte array as parcel fields 1, 2 and 3, read back
 * through ListenerParcelCreator built with 3.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.measurement.E1_2;

import safeparcel.AbstractSafeParcelable;

public final class ByteArrayParcelable extends AbstractSafeParcelable {
   public static final Parcelable.Creator<ByteArrayParcelable> CREATOR = new ListenerParcelCreator(3);
   public final int code;
   public final int flags;
   public final byte[] bytes;

   /**
    * The array comes first here, then code and flags, unlike the field order on the parcel.
    */
   public ByteArrayParcelable(byte[] bytes, int code, int flags) {
      this.code = code;
      this.flags = flags;
      this.bytes = bytes;
   }

   /**
    * The parameter is named writeFlags so that the stored flags field, not the write flags, is
    * what goes into field 2.
    */
   @Override
   public final void writeToParcel(Parcel parcel, int writeFlags) {
      int header = E1_2.F(parcel, 20293);
      E1_2.I(parcel, 1, 4);
      parcel.writeInt(this.code);
      E1_2.I(parcel, 2, 4);
      parcel.writeInt(this.flags);
      E1_2.y(parcel, 3, this.bytes);
      E1_2.H(parcel, header);
   }
}
