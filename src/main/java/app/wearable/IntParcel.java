/*
 * Wraps one int and writes it into a parcel as field 2, between the E1_2.F and E1_2.H calls;
 * reading is left to the ListenerParcelCreator built with 19.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.measurement.E1_2;

public final class IntParcel extends c1.ParcelableBase {
   public static final Parcelable.Creator<IntParcel> CREATOR = new ListenerParcelCreator(19);

   public final int value;

   public IntParcel(int value) {
      this.value = value;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int start = E1_2.F(parcel, 20293);
      E1_2.I(parcel, 2, 4);
      parcel.writeInt(this.value);
      E1_2.H(parcel, start);
   }
}
