package app.dialog;

// Material's Snackbar.make(...).show() as the shrinker inlined it into ShoppingDialogs.showSnackbar
// (parent lookup, layout choice, SnackbarManager queueing). Kept out of the build: the method now
// calls com.google.android.material.snackbar.Snackbar.
final class ShoppingDialogs_Inlined {
  static void showSnackbar(View currentFocus, String message) {
    // Find a CoordinatorLayout or the content view, else the last FrameLayout on the way up
    ViewGroup parent = null;
    do {
      if (currentFocus instanceof CoordinatorLayout) {
        parent = (ViewGroup) currentFocus;
        break;
      }
      if (currentFocus instanceof FrameLayout) {
        if (currentFocus.getId() == android.R.id.content) {
          parent = (ViewGroup) currentFocus;
          break;
        }
        parent = (ViewGroup) currentFocus;
      }
      if (currentFocus != null) {
        final ViewParent viewParent = currentFocus.getParent();
        currentFocus = viewParent instanceof View ? (View) viewParent : null;
      }
    } while (currentFocus != null);
    // With no usable parent the snackbar has nowhere to attach, so the call fails instead of
    // silently dropping the message.
    if (parent == null) {
      throw new IllegalArgumentException("No suitable parent found from the given view. Please provide a valid view.");
    }

    Context context = parent.getContext();
    LayoutInflater inflater = LayoutInflater.from(context);

    TypedArray attributes = context.obtainStyledAttributes(T1.j_2.A);
    // Both styled attributes must resolve for the first layout to be used; if either is missing
    // (-1), the other layout is inflated.
    final int layoutId1 = attributes.getResourceId(0, -1);
    final int layoutId2 = attributes.getResourceId(1, -1);
    attributes.recycle();

    final int snackbarLayoutResId;
    snackbarLayoutResId = (layoutId1 != -1 && layoutId2 != -1) ? 2131492974 : 2131492905;

    final SnackbarContentLayout content;
    content = (SnackbarContentLayout) inflater.inflate(snackbarLayoutResId, parent, false);
    final T1.j_2 snackbar = new T1.j_2(context, parent, content, content);
    final TextView text = ((SnackbarContentLayout) snackbar.i.getChildAt(0)).getMessageView();
    text.setText(message);

    B0.m_2 shipper = B0.m_2.m();
    int duration;
    // Below Android Q the duration is passed as 0.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
      duration = B0.f_2.b(snackbar.z);
    } else {
      duration = 0;
    }
    T1.f_2 callback = snackbar.s;
    Object lock = shipper.e;
    // Hand the snackbar to the manager so that it is shown or queued
    synchronized (lock) {
      if (shipper.n(callback)) {
        // Already showing: update its duration and restart its timeout
        T1.l_2 snackbarRecord = (T1.l_2) shipper.q;
        snackbarRecord.b = duration;
        ((Handler) shipper.p).removeCallbacksAndMessages(snackbarRecord);
        shipper.w((T1.l_2) shipper.q);
      } else {
        T1.l_2 snackbarRecord = (T1.l_2) shipper.r;
        boolean isNextRecord = snackbarRecord != null && snackbarRecord.a.get() == callback;
        if (isNextRecord) {
          ((T1.l_2) shipper.r).b = duration;
        } else {
          // Else, we need to create a new record and queue it
          shipper.r = new T1.l_2(duration, callback);
        }

        snackbarRecord = (T1.l_2) shipper.q;
        if (snackbarRecord != null && shipper.c(snackbarRecord, 4)) {
          return;
        }
        shipper.q = null;
        shipper.y();
      }
    }
  }
}
