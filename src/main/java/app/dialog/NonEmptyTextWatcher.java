/*
 * Keeps a button enabled only while an input field holds text other than whitespace.
 */
package app.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.Button;
import android.widget.EditText;

public final class NonEmptyTextWatcher implements TextWatcher {
   public final EditText input;
   public final Button button;

   public NonEmptyTextWatcher(EditText input, Button button) {
      this.input = input;
      this.button = button;
      // The button starts disabled even if the field already has text; it becomes enabled only
      // after the first text change.
      button.setEnabled(false);
   }

   @Override
   public final void afterTextChanged(Editable editable) {
      // Trimming first means that input made only of spaces still counts as empty.
      boolean hasText = !this.input.getText().toString().trim().isEmpty();
      this.button.setEnabled(hasText);
   }

   @Override
   public final void beforeTextChanged(CharSequence sequence, int start, int count, int after) {
   }

   @Override
   public final void onTextChanged(CharSequence sequence, int start, int before, int count) {
   }
}
