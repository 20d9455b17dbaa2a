/*
 * Reformats a numeric EditText with grouping separators as the user types. onTextChanged records
 * whether a decimal separator is present and how many zeros trail after it. afterTextChanged then
 * strips the grouping separators, parses the number and writes it back in one of two formats
 * before restoring the cursor. Using the default locale's separators, "1234" becomes "1,234", and
 * "1234.50" becomes "1,234.5" plus one kept zero, giving "1,234.50".
 */
package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import java.text.DecimalFormat;
import java.text.ParseException;

public final class DecimalTextWatcher implements TextWatcher {
   public int zeroCount;
   public final EditText editText;
   /**
    * Used when a decimal separator is present. It shows at most two fraction digits, so "1.234" is
    * rewritten as "1.23", and it always shows the separator, so "12." stays "12.".
    */
   public final DecimalFormat wholeFormat;
   /**
    * Used when there is no decimal separator; it writes the whole number with grouping only.
    */
   public final DecimalFormat fractionFormat;
   public boolean hasDecimal;

   public DecimalTextWatcher(EditText editText) {
      this.editText = editText;
      wholeFormat = new DecimalFormat("#,###.##");
      wholeFormat.setDecimalSeparatorAlwaysShown(true);
      wholeFormat.setGroupingUsed(true);
      fractionFormat = new DecimalFormat("#,###");
      hasDecimal = false;
   }

   @Override
   public final void afterTextChanged(Editable editable) {
      EditText editText = this.editText;
      // The watcher unregisters itself while it calls setText, because setText would otherwise
      // call afterTextChanged again without end. It registers again at the end, even after a parse
      // failure.
      editText.removeTextChangedListener(this);
      try {
         // This length is taken before the rewrite, so the difference below is the number of
         // characters the formatting added or removed.
         int length = editText.getText().length();
         String text = editable.toString();
         DecimalFormat format = wholeFormat;
         // Grouping separators are removed before parsing; the number is then reformatted from
         // scratch.
         Number value = format.parse(text.replace(String.valueOf(format.getDecimalFormatSymbols().getGroupingSeparator()), ""));
         int selectionStart = editText.getSelectionStart();
         if (hasDecimal) {
            // keep the trailing zeros typed after the decimal separator
            StringBuilder zeros = new StringBuilder();
            while (zeroCount-- > 0) {
               zeros.append('0');
            }
            editText.setText(format.format(value) + zeros);
         } else {
            editText.setText(fractionFormat.format(value));
         }
         // The cursor keeps its distance from the end of the text. For example, with "1234" and
         // the cursor at 4, the result "1,234" has length 5, so 5 - 4 + 4 = 5.
         int selection = editText.getText().length() - length + selectionStart;
         if (selection > 0 && selection <= editText.getText().length()) {
            editText.setSelection(selection);
         } else {
            editText.setSelection(editText.getText().length() - 1);
         }
      } catch (NumberFormatException | ParseException e) {
         // text that cannot be parsed is left as it is
      }
      editText.addTextChangedListener(this);
   }

   @Override
   public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
   }

   @Override
   public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
      int separatorIndex = sequence.toString().indexOf(String.valueOf(wholeFormat.getDecimalFormatSymbols().getDecimalSeparator()));
      zeroCount = 0;
      // The loop resets the count at each non-zero digit, so only zeros at the very end are
      // counted. For "1.050" that is one zero.
      if (separatorIndex > -1) {
         for (int index = separatorIndex + 1; index < sequence.length(); ++index) {
            if (sequence.charAt(index) == '0') {
               ++zeroCount;
            } else {
               zeroCount = 0;
            }
         }

         hasDecimal = true;
      } else {
         hasDecimal = false;
      }
   }
}
