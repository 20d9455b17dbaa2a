package app.dialog;

/**
 * The host activity must implement DialogListener. Otherwise E throws with a message naming the
 * activity.
 */
public class DialogListenerFragment extends b0.m_2 {
   public DialogListener listener;

   @Override
   public final void E(g.j_2 activity) {
      super.E(activity);
      try {
         listener = (DialogListener) activity;
      } catch (ClassCastException e) {
         throw new ClassCastException(activity + " must implement DialogListener");
      }
   }

   @Override
   public final void H() {
      Q = true;
      // Dropping the reference means the fragment no longer holds the activity after H.
      listener = null;
   }
}
