/*
 * Carries an int and a nested Record in parcel fields 2 and 3; no field 1 is written.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.measurement.E1_2;

import safeparcel.AbstractSafeParcelable;

public final class IntParcelable extends AbstractSafeParcelable {
   public static final Parcelable.Creator<IntParcelable> CREATOR = new ListenerParcelCreator(1);
   public final int value;
   public final Record data;

   public IntParcelable(int value, Record data) {
      this.value = value;
      this.data = data;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int header = E1_2.F(parcel, 20293);
      E1_2.I(parcel, 2, 4);
      parcel.writeInt(this.value);
      // The caller's write flags are passed on for writing the nested Record.
      E1_2.A(parcel, 3, this.data, flags);
      E1_2.H(parcel, header);
   }
}
