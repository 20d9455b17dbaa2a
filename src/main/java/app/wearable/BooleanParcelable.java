/*
 * Carries an int code and an on/off flag across a parcel as numbered fields 1 and 2, read back
 * through ListenerParcelCreator built with 4.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.measurement.E1_2;

import safeparcel.AbstractSafeParcelable;

public final class BooleanParcelable extends AbstractSafeParcelable {
   public static final Parcelable.Creator<BooleanParcelable> CREATOR = new ListenerParcelCreator(4);
   public final int code;
   public final boolean enabled;

   public BooleanParcelable(int code, boolean enabled) {
      this.code = code;
      this.enabled = enabled;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int header = E1_2.F(parcel, 20293);
      E1_2.I(parcel, 1, 4);
      parcel.writeInt(this.code);
      E1_2.I(parcel, 2, 4);
      // The boolean goes out as an int: true as 1, false as 0.
      parcel.writeInt(this.enabled ? 1 : 0);
      E1_2.H(parcel, header);
   }
}
