package app.parcel.creators;

import android.content.Context;

import androidx.preference.PreferenceManager;

import com.brivelio.mobileshopper2.R;

/** Writes the settings screen's default values into a new list's preferences file. */
public final class DefaultsHelper {
    private DefaultsHelper() {
    }

    public static void apply(Context context, String preferencesName) {
        PreferenceManager.setDefaultValues(context, preferencesName, Context.MODE_PRIVATE, R.xml.preferences, true);
    }
}
