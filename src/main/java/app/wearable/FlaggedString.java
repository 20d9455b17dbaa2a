/*
 * Parcelable pair of a string and a boolean, written as field 1 (text) and field 2 (flag), the
 * same ids that ParcelCreator case 4 reads back.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.measurement.E1_2;

import java.util.Arrays;

public final class FlaggedString extends c1.ParcelableBase {
   public static final Parcelable.Creator<FlaggedString> CREATOR = new ParcelCreator(4);

   public final String text;
   public final boolean flag;

   public FlaggedString(String text, boolean flag) {
      this.text = text;
      this.flag = flag;
   }

   @Override
   public final boolean equals(Object other) {
      if(this == other) {
         return true;
      } else if(!(other instanceof FlaggedString)) {
         return false;
      } else {
         FlaggedString that = (FlaggedString)other;
         // A null text makes this throw NullPointerException instead of returning false.
         return this.text.equals(that.text) && this.flag == that.flag;
      }
   }

   @Override
   public final int hashCode() {
      // Both values are combined in the order equals compares them, so equal objects always hash
      // alike.
      Object flagValue = this.flag;
      Object textValue = this.text;
      return Arrays.hashCode(new Object[]{textValue, flagValue});
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      int start = E1_2.F(parcel, 20293);
      E1_2.B(parcel, 1, this.text);
      E1_2.I(parcel, 2, 4);
      // The flag travels as an int, 1 for true and 0 otherwise.
      parcel.writeInt(this.flag ? 1 : 0);
      E1_2.H(parcel, start);
   }
}
