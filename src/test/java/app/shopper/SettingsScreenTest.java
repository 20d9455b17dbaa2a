/*
 * Robolectric tests that reach the settings screen the way a user does, from the main screen's
 * options menu. They check three behaviours: list-mode changes switching the stock rule and the
 * item rows, the crash-reporting switch changing only through its confirm dialog, and the
 * send-database action building a mail with two attachments. The main looper is idled after each
 * step, so posted work has run before anything is asserted.
 */
package app.shopper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.preference.ListPreference;
import androidx.preference.Preference;
import androidx.preference.SwitchPreference;
import androidx.preference.TwoStatePreference;

import com.brivelio.mobileshopper2.MobileShopper;
import com.brivelio.mobileshopper2.R;
import com.brivelio.mobileshopper2.categoryitems.CategoryItemsListActivity;
import com.brivelio.mobileshopper2.settings.CombinedSettingsActivity;

import java.security.Permission;
import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import static cart.TestLists.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The settings screen opened from the main screen's options menu. */
@RunWith(RobolectricTestRunner.class)
public class SettingsScreenTest {

    /** The next started activity whose class name (or, without a class, action) is the wanted one. */
    public static Intent nextStarted(Activity from, String wanted) {
        Intent intent;
        do {
            // Started intents are taken off the activity's queue until one matches, and those
            // before it are dropped. A match is on the component's class name, or on the action
            // when there is no component.
            intent = shadowOf(from).getNextStartedActivity();
        } while (intent != null && !wanted.equals(intent.getComponent() != null
                ? intent.getComponent().getClassName() : intent.getAction()));
        // An emptied queue leaves null, and the assertion then fails with the wanted name as its
        // message.
        assertNotNull(wanted, intent);
        return intent;
    }

    /** Main screen → options menu → Settings. */
    public static SettingsFragment openSettings() {
        MobileShopper main = Robolectric.buildActivity(MobileShopper.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(main).clickMenuItem(2131296600);
        Intent intent = nextStarted(main, CombinedSettingsActivity.class.getName());
        // The settings activity is built from the very intent the menu started, so its extras
        // arrive too.
        CombinedSettingsActivity settings = Robolectric.buildActivity(CombinedSettingsActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The preferences fragment is hosted in the settings container.
        return (SettingsFragment) settings.getSupportFragmentManager().findFragmentById(R.id.settings);
    }

    @Test
    public void listPreferencesDriveTheItemScreens() throws Exception {
        SettingsFragment fragment = openSettings();
        Activity settings = fragment.requireActivity();
        ListPreference mode = fragment.findPreference(settings.getString(2131886559));
        Preference stockRule = fragment.findPreference(settings.getString(2131886533));
        // A new list is a shopping list: the stock rule does not apply.
        assertEquals("0", mode.getValue());
        // In mode "0" the stock rule preference is disabled.
        assertFalse(stockRule.isEnabled());
        // As the list dialog does: ask the change listener, then store the value.
        if (mode.callChangeListener("1")) mode.setValue("1");
        // Mode "1" enables the stock rule.
        assertTrue(stockRule.isEnabled());
        ((TwoStatePreference) fragment.findPreference(settings.getString(2131886573))).performClick();
        ((TwoStatePreference) fragment.findPreference(settings.getString(2131886577))).performClick();
        // The stored list mode is read back as the number 1.
        assertEquals(1, fragment.database.getListMode(settings));

        // The item screen now shows inventory rows, with amounts, units and prices.
        CategoryItemsListActivity items = Robolectric.buildActivity(CategoryItemsListActivity.class).setup().get();
        ListView list = items.findViewById(android.R.id.list);
        // The list fills after loading, so the test waits for at least one row.
        waitFor(() -> list.getAdapter() != null && list.getCount() > 0);
        View row = list.getAdapter().getView(0, null, list);
        assertNotNull(row.findViewById(2131296799));
        assertTrue(((TextView) row.findViewById(2131296776)).getText().toString().contains("\n@ "));

        // Back to a shopping list: the stock rule is switched off again.
        if (mode.callChangeListener("0")) mode.setValue("0");
        // Mode "0" disables the stock rule again and the stored mode follows.
        assertFalse(stockRule.isEnabled());
        assertEquals(0, fragment.database.getListMode(settings));
    }

    @Test
    public void crashReportingChangesOnlyThroughItsConfirmDialog() {
        SettingsFragment fragment = openSettings();
        Activity settings = fragment.requireActivity();
        SwitchPreference crash = fragment.findPreference(settings.getString(2131886554));
        // Crash reporting starts switched off.
        assertFalse(crash.isChecked());

        // Cancel: the switch goes back and the stored value stays off.
        crash.performClick();
        // The confirm dialog is an androidx dialog, so it is fetched through ShadowDialog rather
        // than ShadowAlertDialog.
        androidx.appcompat.app.AlertDialog dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(crash.isChecked());
        // The stored value is read through the fragment's own preference store and key.
        assertFalse(fragment.preferenceStore.preferences.getBoolean(fragment.preferenceStore.crashReportingKey, false));

        // Confirm: the value is stored and the app restarts (its process exit is stopped here).
        crash.performClick();
        dialog = (androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog();
        // Every permission check passes, so only exit is blocked. A System.exit on confirming then
        // throws, and its message records the status; the previous manager is restored in finally.
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override public void checkPermission(Permission perm) { }
            @Override public void checkExit(int status) { throw new SecurityException("exit " + status); }
        });
        String exit = null;
        try {
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            shadowOf(Looper.getMainLooper()).idle();
        } catch (SecurityException expected) {
            exit = expected.getMessage();
        } finally {
            System.setSecurityManager(previous);
        }
        // The app exits with status 0 after storing the value, and a restart intent with the
        // launcher category was started first.
        assertEquals("exit 0", exit);
        assertTrue(fragment.preferenceStore.preferences.getBoolean(fragment.preferenceStore.crashReportingKey, false));
        Intent restart = nextStarted(settings, MobileShopper.class.getName());
        assertTrue(restart.hasCategory(Intent.CATEGORY_LAUNCHER));
    }

    @Test
    public void sendDatabaseMailsTheFileAndItsXmlCopy() {
        SettingsFragment fragment = openSettings();
        Activity settings = fragment.requireActivity();
        fragment.findPreference(settings.getString(2131886551)).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // A confirm dialog with this string resource as its message appears before anything is
        // sent.
        assertEquals(settings.getString(2131886229), shadowOf(confirm).getMessage().toString());
        confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The mail intent is wrapped in a chooser, and EXTRA_INTENT holds the send intent itself.
        Intent chooser = nextStarted(settings, Intent.ACTION_CHOOSER);
        Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND_MULTIPLE, mail.getAction());
        assertEquals(settings.getString(2131886619), mail.getStringArrayExtra(Intent.EXTRA_EMAIL)[0]);
        ArrayList<Uri> files = mail.getParcelableArrayListExtra(Intent.EXTRA_STREAM);
        // Two attachments: the list file and an XML file with the same base name, both shared
        // through the app's file provider.
        assertEquals(2, files.size());
        assertTrue(files.get(0).toString(), files.get(0).getLastPathSegment().equals("shopping_Groceries.db"));
        assertTrue(files.get(1).toString(), files.get(1).getLastPathSegment().equals("shopping_Groceries.xml"));
        assertEquals("com.brivelio.mobileshopper2.fileprovider", files.get(0).getAuthority());
    }
}
