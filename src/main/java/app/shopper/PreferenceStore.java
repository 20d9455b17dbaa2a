package app.shopper;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import javax.inject.Inject;
import javax.inject.Singleton;

/**
 * Wraps the app's default preferences file, named package name plus "_preferences". The keys are
 * read from string resources once, at construction.
 */
@Singleton
public final class PreferenceStore {

    public final SharedPreferences preferences;
    public final SharedPreferences sharedPreferences;

    public final String keyText;
    public final String keyLabel;
    public final String keyDefault;
    public final String keyToggle;
    public final String keyMode;
    // Whether the crash-reporting consent was asked, whether the watch prompt was shown, and the
    // version code seen at the last start.
    public final String crashReportingKey;
    public final String consentAskedKey;
    public final String welcomeShownKey;
    public final String versionKey;

    @Inject
    public PreferenceStore(Application application) {

        preferences = application.getSharedPreferences(application.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        keyText = application.getString(2131886549);
        keyLabel = application.getString(2131886562);
        keyDefault = application.getString(2131886548);
        keyToggle = application.getString(2131886554);
        keyMode = application.getString(2131886563);
        sharedPreferences = preferences;
        crashReportingKey = consentAskedKey = keyDefault;
        welcomeShownKey = keyLabel;
        versionKey = keyMode;
    }

    public String getDatabaseFileName(String defaultValue) {
        return readString(defaultValue);
    }

    public String resolve(String defaultValue) {
        return readString(defaultValue);
    }

    public void setDatabaseFileName(String value) {
        writeString(value);
    }

    public void setCurrentDatabase(String value) {
        writeString(value);
    }

    public void setConsentEnabled(boolean value) {
        writeBoolean(value);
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
