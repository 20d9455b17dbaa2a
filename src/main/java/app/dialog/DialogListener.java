package app.dialog;

/** Implemented by the activity that hosts DialogListenerFragment and WelcomeDialog. */
public interface DialogListener {
}
