/*
 * Carries an int and a string in parcel fields 2 and 3, read back through ListenerParcelCreator
 * built with 2; no field 1 is written.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.measurement.E1_2;

import safeparcel.AbstractSafeParcelable;

public final class StringParcelable extends AbstractSafeParcelable {
   public static final Parcelable.Creator<StringParcelable> CREATOR = new ListenerParcelCreator(2);
   public final int value;
   public final String text;

   public StringParcelable(int value, String text) {
      this.value = value;
      this.text = text;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // The value from F goes back to H after the fields, so all field writes belong between those
      // two calls.
      int header = E1_2.F(parcel, 20293);
      E1_2.I(parcel, 2, 4);
      parcel.writeInt(this.value);
      E1_2.B(parcel, 3, this.text);
      E1_2.H(parcel, header);
   }
}
