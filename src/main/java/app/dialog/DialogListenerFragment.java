package app.dialog;

import android.content.Context;

import androidx.fragment.app.DialogFragment;

/**
 * The host activity must implement DialogListener. Otherwise onAttach throws with a message naming
 * the activity.
 */
public class DialogListenerFragment extends DialogFragment {
   public DialogListener listener;

   @Override
   public final void onAttach(Context activity) {
      super.onAttach(activity);
      try {
         listener = (DialogListener) activity;
      } catch (ClassCastException e) {
         throw new ClassCastException(activity + " must implement DialogListener");
      }
   }

   @Override
   public final void onDetach() {
      super.onDetach();
      // Dropping the reference means the fragment no longer holds the activity after onDetach.
      listener = null;
   }
}
