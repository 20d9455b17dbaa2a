/*
 * Holds an int code and a list, and writes them to a parcel as numbered fields 1 and 2. Reading
 * back goes through ListenerParcelCreator built with 5.
 */
package app.wearable;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.internal.measurement.E1_2;

import java.util.ArrayList;

import safeparcel.AbstractSafeParcelable;

public final class ArrayListParcelable extends AbstractSafeParcelable {
   public static final Parcelable.Creator<ArrayListParcelable> CREATOR = new ListenerParcelCreator(5);
   public final int code;
   public final ArrayList items;

   public ArrayListParcelable(int code, ArrayList items) {
      this.code = code;
      this.items = items;
   }

   @Override
   public final void writeToParcel(Parcel parcel, int flags) {
      // The int returned by F is handed back to H at the end, so every field write must stay
      // between these two calls.
      int header = E1_2.F(parcel, 20293);
      E1_2.I(parcel, 1, 4);
      parcel.writeInt(this.code);
      E1_2.E(parcel, 2, this.items);
      E1_2.H(parcel, header);
   }
}
