package app.dialog;

import android.text.method.NumberKeyListener;

import java.text.DecimalFormatSymbols;

/**
 * Accepts digits and the default locale's decimal and grouping separators, the characters that
 * DecimalTextWatcher writes, and keeps the field's input type (and so its keyboard).
 */
public final class DecimalKeyListener extends NumberKeyListener {
   public final int inputType;
   public final char[] acceptedChars;

   public DecimalKeyListener(int inputType) {
      this.inputType = inputType;
      DecimalFormatSymbols symbols = DecimalFormatSymbols.getInstance();
      this.acceptedChars = new char[]{'0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            symbols.getDecimalSeparator(), symbols.getGroupingSeparator()};
   }

   @Override
   protected final char[] getAcceptedChars() {
      return this.acceptedChars;
   }

   @Override
   public final int getInputType() {
      return this.inputType;
   }
}
