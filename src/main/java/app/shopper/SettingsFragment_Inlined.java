/*
 * Installs a preference hierarchy on the fragment. It builds a PreferenceScreen through the
 * manager in j0_3 and, when rootKey is given, narrows it to that key's nested screen. It then
 * makes that screen the manager's current screen. Replacing a different screen first calls n() on
 * the old one, then sets l0 and, while m0 is set, posts message 1 on o0.
 */
package app.shopper;

// PreferenceFragmentCompat.setPreferencesFromResource as the shrinker inlined it into
// SettingsFragment.onCreatePreferences (the XML id was lost); kept out of the build.
final class SettingsFragment_Inlined {
    final void b0(String rootKey) {
        manager.e = null;
        final y_2 checkedManager = this.j0_3;

        if (checkedManager == null) {
            throw new RuntimeException("This should be called after super.onCreate.");
        }

        final PreferenceScreen inflated = checkedManager.d(this.V());
        Preference root = inflated;
        // A non-null key must lead to a PreferenceScreen; a null result or any other preference
        // type throws IllegalArgumentException.
        if (rootKey != null) {
            root = inflated.x(rootKey);
            if (!(root instanceof PreferenceScreen)) {
                throw new IllegalArgumentException("Preference object with key " + rootKey + " is not a PreferenceScreen");
            }
        }
        final PreferenceScreen preferenceScreen = (PreferenceScreen) root;

        // attach the new screen and schedule binding it to the list
        final y_2 screenManager = this.j0_3;
        final PreferenceGroup current = (PreferenceScreen) screenManager.g;
        if (preferenceScreen != current) {
            if (current != null) {
                current.n();
            }
            screenManager.g = preferenceScreen;
            if (preferenceScreen != null) {
                l0 = true;
                if (m0) {
                    final Handler handler = this.o0;
                    // The hasMessages check keeps at most one message 1 queued, so repeated calls
                    // before it is handled trigger one bind pass.
                    if (!handler.hasMessages(1)) {
                        handler.obtainMessage(1).sendToTarget();
                    }
                }
            }
        }

    }
}
