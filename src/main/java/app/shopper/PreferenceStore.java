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

    // The current list's database file name, whether the watch prompt was shown, whether the
    // crash-reporting consent was asked, whether crash reporting is on, and the version code seen
    // at the last start.
    public final String currentListKey;
    public final String welcomeShownKey;
    public final String consentAskedKey;
    public final String crashReportingKey;
    public final String versionKey;

    @Inject
    public PreferenceStore(Application application) {

        preferences = application.getSharedPreferences(application.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        currentListKey = application.getString(2131886549);
        welcomeShownKey = application.getString(2131886562);
        consentAskedKey = application.getString(2131886548);
        crashReportingKey = application.getString(2131886554);
        versionKey = application.getString(2131886563);
    }

    public String getDatabaseFileName(String defaultValue) {
        return preferences.getString(currentListKey, defaultValue);
    }

    public void setDatabaseFileName(String value) {
        preferences.edit().putString(currentListKey, value).apply();
    }

    public void setConsentEnabled(boolean value) {
        // commit writes synchronously, unlike apply in setDatabaseFileName. ConfirmClickListener
        // restarts the app right after this call.
        preferences.edit().putBoolean(crashReportingKey, value).commit();
    }
}
