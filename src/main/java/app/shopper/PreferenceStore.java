package app.shopper;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps the app's default preferences file, named package name plus "_preferences". The keys are
 * read from string resources once, at construction.
 */
public final class PreferenceStore {

    public final SharedPreferences preferences;

    public final String keyText;
    public final String keyLabel;
    public final String keyDefault;
    public final String keyToggle;
    public final String keyMode;

    public PreferenceStore(Application application) {

        preferences = application.getSharedPreferences(application.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        keyText = application.getString(2131886549);
        keyLabel = application.getString(2131886562);
        keyDefault = application.getString(2131886548);
        keyToggle = application.getString(2131886554);
        keyMode = application.getString(2131886563);
    }

    public String readString(String defaultValue) {
        return preferences.getString(keyText, defaultValue);
    }

    public void writeBoolean(boolean value) {
        // commit writes synchronously, unlike apply in writeString. ConfirmClickListener restarts
        // the app right after this call.
        preferences.edit().putBoolean(keyToggle, value).commit();
    }

    public void writeString(String value) {
        preferences.edit().putString(keyText, value).apply();
    }
}
