/*
 * Builds the shopping-list dialogs and menu actions, plus static helpers for stock arithmetic,
 * formatting, action bar text and snackbars. The helpers work on an item's ContentValues, and the
 * dialogs are built over the injected DatabaseAccess. Each dialog inflates a layout, checks each
 * required child view in a nested chain while `i` holds the id being checked, and throws a
 * NullPointerException naming that id if one is missing. Unit and category cursors opened for
 * spinners are passed to listeners that close them on cancel, negative or dismiss. Changes to an
 * item's needed flag are written with updateRow, queued on wearableSync with the row id, and
 * followed by a ReloadAction posted on the Otto bus. Recipe ingredients are applied inside one
 * SQLite transaction, so one failing ingredient undoes the others.
 */
package app.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.SearchManager;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.cursoradapter.widget.SimpleCursorAdapter;
import androidx.fragment.app.ListFragment;
import androidx.loader.app.LoaderManager;

import com.google.android.material.snackbar.Snackbar;
import com.brivelio.mobileshopper2.MobileShopperApp;
import com.brivelio.mobileshopper2.settings.CombinedSettingsActivity;
import com.brivelio.mobileshopper2.wearable.WearableSyncManager;
import com.brivelio.mobileshopper2.web.WebHelp;
import com.squareup.otto.Bus;

import errors.DatabaseClosedException;

import java.io.File;
import java.io.IOException;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Objects;

import javax.inject.Inject;
import javax.inject.Singleton;

import app.db.DatabaseAccess;
import app.db.DatabaseBackup;
import app.db.ItemValues;
import app.shopper.PreferenceStore;
import app.dispatch.ActionItem;
import app.categories.DialogClickListener;
import app.categories.DismissClickListener;
import app.categories.FocusOnShowListener;
import app.maintenance.DatabaseMaintenance;
import app.popup.QuickActionPopup;

/**
 * One shared instance is supplied by the injector, which sets the four public fields after the
 * empty constructor runs, so instance methods depend on injection having finished. The static
 * helpers need no instance and touch none of these fields.
 */
@Singleton
public final class ShoppingDialogs {

  /**
   * Receives a ReloadAction after an item's needed flag changes in onItemCheckToggled and after
   * the watch sync menu action.
   */
  @Inject
  public Bus eventBus;

  /**
   * Holds the active database file name: the new-database dialog reads it for the current list
   * name, and switchDatabase writes it only after the new file opens.
   */
  @Inject
  public PreferenceStore preferenceStore;

  /**
   * Supplies queries, row updates, list mode and preference lookups by resource id. Its raw
   * `database` field may be null, which applyRecipe checks before each use.
   */
  @Inject
  public DatabaseAccess database;

  /**
   * Each change made in onItemCheckToggled is queued here as ContentValues holding the needed flag
   * and `_id`. The menu sync action flushes the queue.
   */
  @Inject
  public WearableSyncManager wearableSync;

  /**
   * Empty on purpose: all state arrives through field injection.
   */
  @Inject
  public ShoppingDialogs() {
  }

  /**
   * Gives "Bundle[key=value, ...]" for logging. For example, a bundle with "a" set to int[]{1, 2}
   * and "b" set to "x" prints as "Bundle[a=[1, 2], b=x]", with keys in keySet order. A null bundle
   * gives "Bundle[null]" and an empty one gives "Bundle[]".
   */
  public static String bundleToString(Bundle bundle) {
    StringBuilder out = new StringBuilder("Bundle[");
    if (bundle == null) {
      out.append("null");
    } else {
      // The separator is written before every key except the first, so no trailing ", " is left.
      boolean first = true;
      for (String key : bundle.keySet()) {
        if (!first) {
          out.append(", ");
        }
        out.append(key).append('=');
        Object value = bundle.get(key);
        // Arrays are expanded because appending an array directly prints only its type and hash.
        // Each primitive array type needs its own Arrays.toString overload, hence the chain of
        // instanceof checks.
        if (value instanceof int[]) {
          out.append(Arrays.toString((int[]) value));
        } else if (value instanceof byte[]) {
          out.append(Arrays.toString((byte[]) value));
        } else if (value instanceof boolean[]) {
          out.append(Arrays.toString((boolean[]) value));
        } else if (value instanceof short[]) {
          out.append(Arrays.toString((short[]) value));
        } else if (value instanceof long[]) {
          out.append(Arrays.toString((long[]) value));
        } else if (value instanceof float[]) {
          out.append(Arrays.toString((float[]) value));
        } else if (value instanceof double[]) {
          out.append(Arrays.toString((double[]) value));
        } else if (value instanceof String[]) {
          out.append(Arrays.toString((String[]) value));
        } else if (value instanceof CharSequence[]) {
          out.append(Arrays.toString((CharSequence[]) value));
        } else if (value instanceof Parcelable[]) {
          out.append(Arrays.toString((Parcelable[]) value));
        } else if (value instanceof Bundle) {
          out.append(bundleToString((Bundle) value));
        } else {
          // Every other value, null included, goes through StringBuilder.append(Object), so null
          // prints as "null".
          out.append(value);
        }
        first = false;
      }
    }
    out.append("]");
    return out.toString();
  }

  /**
   * Sets the subtitle to the specified value and return the previous value
   */
  public static CharSequence setSubtitleAndGetOld(AppCompatActivity activity, String value) {
    // Stays null when there is no action bar, so callers get null when nothing was shown.
    CharSequence previousSubtitle = null;
    ActionBar actionBar = activity.getSupportActionBar();
    // With an action bar, the up arrow is turned on along with the new subtitle. setSubtitleText
    // turns it off again, so passing it the returned value undoes both changes.
    if (actionBar != null) {
      previousSubtitle = actionBar.getSubtitle();
      actionBar.setDisplayHomeAsUpEnabled(true);
      actionBar.setSubtitle(value);
      // Navigation content description
      actionBar.setHomeActionContentDescription(2131886168);
    }
    return previousSubtitle;
  }

  /**
   * Setup the search view
   *
   * @param activity Activity that created <var>menu</var>
   * @param menu     Menu to add the search view to
   */
  public static void setupSearchView(AppCompatActivity activity, Menu menu) {
    // The menu must contain the item looked up next. findItem returns null otherwise, and
    // getActionView then throws.
    SearchManager sm = (SearchManager) activity.getSystemService(Context.SEARCH_SERVICE);
    MenuItem item = menu.findItem(2131296599);
    SearchView searchView = (SearchView) item.getActionView();
    // Without an action view, nothing is configured and the call returns quietly.
    if (searchView != null) {
      // Binds the searchable configuration declared for this activity's component. The box is
      // shown expanded, not as an icon, and has a submit button.
      searchView.setSearchableInfo(sm.getSearchableInfo(activity.getComponentName()));
      searchView.setIconifiedByDefault(false);
      searchView.setSubmitButtonEnabled(true);
      // The inner text field is found by id inside the SearchView and cast to EditText so only its
      // hint colour can be changed.
      EditText searchTextView = (EditText) searchView.findViewById(2131296746);
      searchTextView.setHintTextColor(activity.getResources().getColor(2131100437, null));
      // The listener keeps the SearchView it was built with, so each SearchView needs its own
      // listener.
      searchView.setOnSuggestionListener(new SuggestionClickListener(searchView));
    }
  }

  /**
   * Reduce the amount stocked of an item when used.
   *
   * @param values Item to stock
   * @return True if the values were changed.
   */
  public static boolean takeFromStock(ContentValues values) {
    // All four keys must be present. getAsFloat and getAsInteger return null for a missing key,
    // and unboxing into these primitives then throws a NullPointerException.
    final float quantityStocked = values.getAsFloat("quantity_stocked");
    final int unitsStocked = values.getAsInteger("units_stocked");
    final float quantity = values.getAsFloat("quantity");
    final int units = values.getAsInteger("units");
    // The wanted quantity, in the item's units, is converted into the stocked units. Only a
    // positive result changes the values. For example, stocked 5 and a converted amount of 2
    // stores 3 and returns true. A result of 0 or less leaves the values alone and returns false.
    // The stored stock may go below zero, and addRecipeItem checks for that.
    final float takenFromStock = ItemValues.convertQuantity(units, quantity, unitsStocked);
    final boolean taken = takenFromStock > 0.0f;
    if (taken) {
      values.put("quantity_stocked", quantityStocked - takenFromStock);
    }
    return taken;
  }

  /**
   * Always shows two decimals with grouping. In an English locale 1234.5 becomes "1,234.50" and 0
   * becomes "0.00". Separators follow the default locale, and the cast assumes getNumberInstance
   * returns a DecimalFormat.
   */
  public static String formatAmount(float value) {
    DecimalFormat df = (DecimalFormat) NumberFormat.getNumberInstance();
    df.applyPattern("##,##0.00");
    return df.format(value);
  }

  /**
   * Get the version code of the application package
   *
   * @param contextWrapper activity in the application
   * @return version number
   */
  public static int getVersionCode(ContextWrapper contextWrapper) {
    // Returns -1 when the package manager cannot find this package.
    int versionCode = -1;
    try {
      final PackageManager packageManager = contextWrapper.getPackageManager();
      final String packageName = contextWrapper.getPackageName();
      PackageInfo packageInfo = packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA);
      // From API 28 the long version code is narrowed to int, which keeps only its low 32 bits.
      // Older releases read the deprecated int field directly.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
        versionCode = (int) packageInfo.getLongVersionCode();
      } else {
        versionCode = packageInfo.versionCode;
      }
    } catch (PackageManager.NameNotFoundException ignored) {
    }
    return versionCode;
  }

  // Looks up a file in the MobileShopper folder of the external files directory
  public static File findExternalFile(Context context, String name) {
    // getExternalFilesDir returns null when shared storage is unavailable, and the method then
    // returns null.
    File filesDir = context.getExternalFilesDir(null);
    File dir = filesDir != null ? new File(filesDir, "MobileShopper") : null;
    if (dir != null) {
      File file = new File(dir, name);
      // Also returns null when the file does not exist, so callers need only one null check. For a
      // name of "icons/Dairy.png", the path is the external files directory, then the fixed
      // subfolder, then that name.
      return file.exists() ? file : null;
    }
    return null;
  }

  /**
   * Mirror of takeFromStock: the converted amount is added instead of subtracted. For example,
   * stocked 2 plus a converted 3 stores 5 and returns true. A converted amount of 0 or less leaves
   * the values unchanged and returns false. The same four keys must be present.
   */
  public static boolean addToStock(ContentValues values) {
    // quantity_stocked, units_stocked, quantity, units
    final float quantityStocked = values.getAsFloat("quantity_stocked");
    final int unitsStocked = values.getAsInteger("units_stocked");
    final float quantity = values.getAsFloat("quantity");
    final int units = values.getAsInteger("units");
    final float addToStock = ItemValues.convertQuantity(units, quantity, unitsStocked);
    final boolean isStocked = addToStock > 0.0f;
    if (isStocked) {
      values.put("quantity_stocked", quantityStocked + addToStock);
    }
    return isStocked;
  }

  /**
   * Returns "" for a null intent. Otherwise it gives the tag, the intent's own text, its data
   * string (the literal "null" when there is none) and its extras formatted by bundleToString.
   */
  public static String describeIntent(final String tag, Intent intent) {
    String text = "";
    if (intent != null) {
      text = "From: " + tag + " " + intent + " " + intent.getDataString() + " " +
          bundleToString(intent.getExtras());
    }
    return text;
  }

  /**
   * The launch intent is looked up before finishing. finishAffinity closes this task's activities,
   * and System.exit then ends the process, so the restarted activity runs in a new process with
   * all static and injected state rebuilt.
   */
  public static void restartApp(Activity activity) {
    Intent intent = activity.getPackageManager().getLaunchIntentForPackage(activity.getPackageName());
    activity.finishAffinity();
    activity.startActivity(intent);
    System.exit(0);
  }

  /**
   * Sets the subtitle to the specified value
   */
  public static void setSubtitleText(AppCompatActivity activity, CharSequence subtitle) {
    // Turns the up arrow off, the opposite of setSubtitleAndGetOld. It does nothing when there is
    // no action bar.
    ActionBar actionBar = activity.getSupportActionBar();
    if (actionBar != null) {
      actionBar.setDisplayHomeAsUpEnabled(false);
      actionBar.setSubtitle(subtitle);
    }
  }

  /**
   * Confirm /cancel dialog with Ok button only. Has been used to provide
   * confirmation after carrying out an operation such as a backup.
   *
   * @param context        context
   * @param isConfirmation true for confirmation message style
   * @param titleRes       dialog title resource id
   * @param messageRes     dialog message resource id
   * @param r              determines what to run when the user clicks OK
   */
  public static void showConfirmDialog(
      Context context, boolean isConfirmation, int titleRes,
      int messageRes, Runnable r, Object... args) {
    // The icon is the only visible difference between the confirmation and the error style.
    // showChoiceDialog uses the second icon.
    int iconResId = isConfirmation ? 2131230910 : 2131230909;
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    // The message resource is used as a String.format pattern over args, so a literal percent sign
    // in it must be written as %%. The dialog cannot be dismissed by back or outside touch; only
    // the OK button closes it. `r` may be null, as the backup handler passes.
    builder.setIcon(iconResId)
        .setTitle(context.getString(titleRes))
        .setMessage(String.format(context.getString(messageRes), args))
        .setCancelable(false)
        .setPositiveButton(context.getString(2131886424), new RunnableClickListener(r, 1))
    ;
    builder.create().show();
  }

  public static void showStatusMessage(Context context, int status) {
    // context must be an Activity, as it is cast before the lookup.
    View statusBar = ((Activity) context).findViewById(2131296704);
    // Does nothing when the current layout has no status bar view.
    if (statusBar != null) {
      TextView statusMessage = (TextView) statusBar.findViewById(2131296705);
      if (statusMessage != null) {
        // `status` is a string resource id, so the int overload of setText resolves it.
        statusMessage.setText(status);
      }
      // The bar is made visible even when its text view is missing.
      statusBar.setVisibility(View.VISIBLE);
    }
  }

  /**
   * Display a snackbar message.
   *
   * @param context Current context (from which calling activity can be read)
   * @param status Message resource
   */
  public static void showSnackbarResource(Context context, int status) {
    // Resolves the resource to text and then shares the showSnackbar path.
    String message = context.getString(status);
    showSnackbar(context, message);
  }

  /**
   * Display a snackbar message.
   *
   * @param context Current context (from which calling activity can be read)
   * @param message String to display in the snack bar
   */
  public static void showSnackbar(Context context, String message) {
    // The snackbar is attached to the content view of the activity stored in the application
    // object, not to `context`. `context` is only used to reach the application. A null
    // currentActivity makes this throw.
    MobileShopperApp app = (MobileShopperApp) context.getApplicationContext();
    View currentFocus = app.currentActivity.findViewById(android.R.id.content);

    Snackbar.make(currentFocus, message, Snackbar.LENGTH_LONG).show();
  }

  /**
   * Confirm /cancel dialog with Ok / Cancel buttons.
   *
   * @param context    context
   * @param titleRes   dialog title resource id
   * @param messageRes dialog message resource id
   * @param yesRes     "Yes" text resource id
   * @param r          determines what to run when the user clicks OK
   */
  public static void showChoiceDialog(
      Context context, int titleRes, int messageRes, int yesRes,
      Runnable r) {
    // The dialog is not cancelable, so the user must press one of the buttons. The positive button
    // runs `r` through RunnableClickListener, and the negative button goes to
    // DismissClickListener.
    AlertDialog.Builder builder = new AlertDialog.Builder(context);
    builder.setTitle(context.getString(titleRes))
        .setIcon(2131230909)
        .setMessage(context.getString(messageRes))
        .setCancelable(false)
        .setPositiveButton(context.getString(yesRes), new RunnableClickListener(r, 0))
        .setNegativeButton(context.getString(2131886412), new DismissClickListener(1));
    builder.create().show();
  }

  /*
   * Toggle checked state of the ListView item under the cursor and update the shopping list
   */
  public final void onItemCheckToggled(Context context,
                                       ListView lv, View v, int listpos, long itemId) {
    // A click on the checkbox itself has already toggled it. A click elsewhere on the row finds
    // the row's checkbox and toggles it here. In both cases isChecked then reports the new state.
    final CheckBox cb;
    if (v instanceof CheckBox) {
      cb = (CheckBox) v;
    } else {
      cb = (CheckBox) v.findViewById(2131296391);
      cb.toggle();
    }
    // The list must be backed by a SimpleCursorAdapter, or this cast throws.
    SimpleCursorAdapter adapter = (SimpleCursorAdapter) lv.getAdapter();
    if (cb.isChecked()) {
      // When this preference is on, checking an item opens the quantity dialog, and the row is
      // saved from there rather than here. The second preference decides whether that dialog shows
      // price fields.
      if (database.getBoolean(context, 2131886573)) {
        boolean showPriceInfo = database.getBoolean(context, 2131886577);
        // The cursor row at listpos belongs to the row that was clicked, so its values seed the
        // quantity dialog.
        Cursor cursor = (Cursor) lv.getItemAtPosition(listpos);
        ContentValues item = ItemValues.readItem(cursor);
        showQuantityDialog(context, cb, item, showPriceInfo);
      } else {
        // Only the needed column is written. The other columns of the row stay as they are.
        ContentValues item = new ContentValues();
        item.put("needed", 1);
        database.updateRow("items", itemId, item);
        // Queued for the watch, with the row id it needs.
        item.put("_id", itemId);
        // Sent after the row update so the watch gets the same value the database now holds.
        wearableSync.enqueueContentValues(item);
        // Notifying the adapter redraws visible rows at once. The bus event lets other subscribers
        // reload their lists.
        adapter.notifyDataSetChanged();

        ReloadAction event = new ReloadAction();
        eventBus.post(event);
      }
    } else {
      // Unchecking never opens a dialog: it clears the needed flag and follows the same update,
      // sync and reload steps.
      ContentValues item = new ContentValues();
      item.put("needed", 0);
      database.updateRow("items", itemId, item);
      item.put("_id", itemId);
      wearableSync.enqueueContentValues(item);
      adapter.notifyDataSetChanged();

      ReloadAction event = new ReloadAction();
      eventBus.post(event);
    }
  }

  /**
   * Display a dialog to enter a quantity and unit for an item in the list
   *
   * @param context Calling fragment
   * @param listPos Which item in the cursor
   */
  public final void showEditItemDialog(Context context, ListView lv, int listPos) {
    // The list must be backed by cursors, since the item at listPos is cast to Cursor and read
    // into values.
    Cursor c = (Cursor) lv.getItemAtPosition(listPos);
    ContentValues values = ItemValues.readItem(c);
    LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    final View root = layoutInflater.inflate(2131492929, null, false);

    // `i` always holds the id being checked. When a lookup returns null the chain falls through to
    // the end, and getResourceName(i) names the missing view in the exception. For example, a
    // missing quantity field leaves `i` at that field's id.
    int i = 2131296532;
    final TextView itemName = (TextView) root.findViewById(2131296532);
    if (itemName != null) {
      i = 2131296533;
      TextView itemNameHint = (TextView) root.findViewById(i);
      if (itemNameHint != null) {
        // The layout's root must be a ConstraintLayout, or this cast throws.
        ConstraintLayout rootLayout = (ConstraintLayout) root;
        i = 2131296707;
        final EditText itemQuantity = (EditText) root.findViewById(i);
        if (itemQuantity != null) {
          i = 2131296708;
          TextView itemQuantityHint = (TextView) root.findViewById(i);
          if (itemQuantityHint != null) {
            i = 2131296864;
            TextView itemUnitHint = (TextView) root.findViewById(i);
            if (itemUnitHint != null) {
              i = 2131296865;
              final Spinner unitSpinner = (Spinner) root.findViewById(i);
              if (unitSpinner != null) {
                itemName.setText(values.getAsString("name"));
                // The quantity always starts at "1.0", not at the item's stored quantity.
                itemQuantity.setText("1.0");
                // Spinner positions follow the rows of this cursor in sortorder. The cursor stays
                // open while the dialog is shown and is passed to all three listeners. The cancel
                // and negative listeners close it.
                Cursor unitsCursor = database.queryOrdered("units", "sortorder");
                SimpleCursorAdapter unitsAdapter = new SimpleCursorAdapter(context,
                    android.R.layout.simple_spinner_item,
                    unitsCursor,
                    new String[]{"name"},
                    new int[]{android.R.id.text1});
                unitsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                unitSpinner.setAdapter(unitsAdapter);
                // The first unit is selected only when the table has rows, since setSelection(0)
                // on an empty spinner would point at nothing.
                if (unitsCursor.getCount() != 0) {
                  unitSpinner.setSelection(0);
                }
                // The save listener gets the quantity field, the item values, the spinner and its
                // cursor, and the list view.
                new AlertDialog.Builder(context)
                    .setView(rootLayout)
                    .setTitle(context.getString(2131886289))
                    .setCancelable(true)
                    .setPositiveButton(context.getString(2131886425),
                        new AddToStockClickListener(this,
                            itemQuantity, values, unitSpinner, unitsCursor, context, lv
                        ))
                    .setNegativeButton(context.getString(2131886147), new CloseCursorClickListener(unitsCursor, 0))
                    .setOnCancelListener(new CloseCursorCancelListener(unitsCursor, 0))
                    .create()
                    .show();
                return;
              }
            }
          }
        }
      }
    }
    // Reached only when a required view is missing; `i` holds that view's id.
    String resourceName = root.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  public final void showItemDialog(Context context, ListFragment fragment, LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks,
                                   String itemsCatName, Cursor c) {
    ContentValues values = new ContentValues();
    final int titleResId;
    // A null cursor means add mode. The defaults are a not-needed item with quantity 1 and zero
    // price, stock, cart flag and unit index.
    if (c == null) {
      // Add item
      values.put("category_name", itemsCatName);
      values.put("needed", 0);
      values.put("quantity", 1.0f);
      values.put("units", 0);
      values.put("price", 0f);
      values.put("in_cart", 0);
      values.put("quantity_stocked", 0f);
      values.put("units_stocked", 0);
      values.put("info", "");
      titleResId = 2131886278;
    } else {
      // Edit item
      values.putAll(ItemValues.readItem(c));
      titleResId = 2131886282;
    }
    LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    final View root = layoutInflater.inflate(2131492927, null, false);
    // Same missing-view check as showEditItemDialog: `i` follows each lookup, so the final
    // exception names the first view that is absent.
    int i = 2131296378;
    final TextView itemCategoryHint = (TextView) root.findViewById(2131296378);
    if (itemCategoryHint != null) {
      i = 2131296381;
      final Spinner categorySpinner = (Spinner) root.findViewById(i);
      if (categorySpinner != null) {
        i = 2131296521;
        final EditText itemInfo = (EditText) root.findViewById(i);
        if (itemInfo != null) {
          i = 2131296522;
          TextView itemInfoHint = (TextView) root.findViewById(i);
          if (itemInfoHint != null) {
            ConstraintLayout rootLayout = (ConstraintLayout) root;
            i = 2131296532;
            final EditText itemName = (EditText) root.findViewById(i);
            if (itemName != null) {
              i = 2131296533;
              TextView itemNameHint = (TextView) root.findViewById(i);
              if (itemNameHint != null) {
                i = 2131296699;
                final EditText itemPrice = (EditText) root.findViewById(i);
                if (itemPrice != null) {
                  i = 2131296700;
                  final View itemPriceHint = root.findViewById(i);
                  if (itemPriceHint != null) {
                    i = 2131296707;
                    final EditText itemQuantity = (EditText) root.findViewById(i);
                    if (itemQuantity != null) {
                      i = 2131296708;
                      TextView itemQuantityHint = (TextView) root.findViewById(i);
                      if (itemQuantityHint != null) {
                        i = 2131296864;
                        TextView itemUnitHint = (TextView) root.findViewById(i);
                        if (itemUnitHint != null) {
                          i = 2131296865;
                          final Spinner unitSpinner = (Spinner) root.findViewById(i);
                          if (unitSpinner != null) {
                            // This cursor backs the category spinner and is closed by the dismiss
                            // listener. Dismiss fires however the dialog closes, so the cursor is
                            // closed once in every case.
                            Cursor categoryCursor = database.queryOrdered("categories", "sortorder");
                            SimpleCursorAdapter categoryAdapter = new SimpleCursorAdapter(context,
                                android.R.layout.simple_spinner_item,
                                categoryCursor,
                                new String[]{"name"},
                                new int[]{android.R.id.text1}
                            );
                            categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            categorySpinner.setAdapter(categoryAdapter);
                            // Moves to the first row, then steps forward with moveToNext,
                            // comparing each name with the item's category and selecting the
                            // matching position. The category name must not be null, or equals
                            // throws. The cursor is rewound afterwards.
                            if (categoryCursor.moveToFirst()) {
                              String currentCatName = values.getAsString("category_name");
                              int nameColumn = categoryCursor.getColumnIndex("name");
                              while (categoryCursor.moveToNext()) {
                                String categoryName = categoryCursor.getString(nameColumn);
                                if (currentCatName.equals(categoryName)) {
                                  categorySpinner.setSelection(categoryCursor.getPosition());
                                  break;
                                }
                              }
                              categoryCursor.moveToFirst();
                            }
                            itemName.setText(values.getAsString("name"));
                            // This dialog edits the stocked amount, so the quantity field shows
                            // quantity_stocked rather than quantity. The same text goes to the
                            // save listener.
                            String stockedText = formatAmount(values.getAsFloat("quantity_stocked"));
                            itemQuantity.setText(stockedText);
                            Cursor unitsCursor = database.queryOrdered("units", "sortorder");
                            SimpleCursorAdapter unitsAdapter = new SimpleCursorAdapter(context,
                                android.R.layout.simple_spinner_item,
                                unitsCursor,
                                new String[]{"name"},
                                new int[]{android.R.id.text1});
                            unitsAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                            unitSpinner.setAdapter(unitsAdapter);
                            // The stored unit number is used directly as a spinner position. For
                            // example, with three units a value of 2 selects position 2, and a
                            // value of 5 falls back to position 0.
                            int unitsStocked = values.getAsInteger("units_stocked");
                            if (unitsCursor.getCount() != 0) {
                              int itemUnitsIndex = 0;
                              if (unitsStocked < unitsCursor.getCount()) {
                                itemUnitsIndex = unitsStocked;
                              }
                              unitSpinner.setSelection(itemUnitsIndex);
                            }
                            // The price is editable only when both preferences are on. Otherwise
                            // the field and its hint are hidden and "0" goes to the listener as
                            // the shown price.
                            boolean permitCostEdit = false;
                            if (database.getBoolean(context, 2131886573)
                                && database.getBoolean(context, 2131886577)) {
                              permitCostEdit = true;
                            }
                            String dialogPrice;
                            if (permitCostEdit) {
                              String priceText = formatAmount(values.getAsFloat("price"));
                              itemPrice.setText(priceText);
                              dialogPrice = priceText;
                            } else {
                              itemPriceHint.setVisibility(View.GONE);
                              itemPrice.setVisibility(View.GONE);
                              dialogPrice = "0";
                            }
                            itemInfo.setText(values.getAsString("info"));
                            // The units cursor is closed by the negative and cancel listeners, and
                            // the category cursor by the dismiss listener. OK hands the units
                            // cursor to ItemSaveClickListener.
                            AlertDialog dialog = new AlertDialog.Builder(context)
                                .setView(rootLayout)
                                .setTitle(context.getString(titleResId))
                                .setCancelable(true)
                                .setPositiveButton(context.getString(2131886425),
                                    new ItemSaveClickListener(this,
                                        itemQuantity, stockedText,
                                        values, unitSpinner,
                                        permitCostEdit, itemPrice, dialogPrice, itemInfo, itemName, c,
                                        context, fragment, loaderCallbacks, categorySpinner, unitsCursor
                                    ))
                                .setNegativeButton(context.getString(2131886147), new CloseCursorClickListener(unitsCursor, 2))
                                .setOnCancelListener(new CloseCursorCancelListener(unitsCursor, 1))
                                .setOnDismissListener(new CloseCursorCancelListener(categoryCursor, 2))
                                .create();
                            // show must run first, because an AlertDialog's buttons exist only
                            // once it has been shown; getButton would return null before.
                            dialog.show();
                            if (c == null) {
                              // In add mode, the OK button stays disabled while the name is empty
                              Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                              // Only new items get the watcher, which controls the OK button from
                              // the name text. Edits start with a filled name.
                              itemName.addTextChangedListener(new NonEmptyTextWatcher(itemName, ok));
                            }
                            return;
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    String resourceName = root.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Displays a reduced dialog for adding or editing an item: its category, name and info.
   *
   * @param context           The context used to create the dialog.
   * @param fragment          Passed on to the click listener of the OK button.
   * @param loaderCallbacks   Passed on to the click listener of the OK button.
   * @param catName           The category of a new item.
   * @param c                 The item to be edited, or null if adding a new item.
   */
  public final void showCategoryDialog(Context context, final ListFragment fragment,
                                       LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks,
                                       String catName, Cursor c) {
    // A reduced form of showItemDialog, with only the category, name and info fields and no
    // quantity, unit or price.
    LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    View root = layoutInflater.inflate(2131492928, null, false);

    int i = 2131296378;
    // The two hint views are checked for presence only and never kept.
    if (root.findViewById(2131296378) != null) {
      i = 2131296381;
      final Spinner categorySpinner = (Spinner) root.findViewById(i);
      if (categorySpinner != null) {
        i = 2131296521;
        final EditText itemInfo = (EditText) root.findViewById(i);
        if (itemInfo != null) {
          i = 2131296522;
          if (root.findViewById(i) != null) {
            i = 2131296532;
            final EditText itemName = (EditText) root.findViewById(i);
            if (itemName != null) {
              i = 2131296533;
              if (root.findViewById(i) != null) {
                // Cast the root view as ConstraintLayout
                ConstraintLayout rootLayout = (ConstraintLayout) root;
                // Same defaults as showItemDialog, so both dialogs save a new item with the same
                // columns.
                ContentValues values = new ContentValues();

                // Set the title resource id and populate ContentValues
                final int titleResId;
                if (c == null) {
                  // Add item
                  values.put("category_name", catName);
                  values.put("needed", 0);
                  values.put("quantity", 1.0f);
                  values.put("units", 0);
                  values.put("price", 0f);
                  values.put("in_cart", 0);
                  values.put("quantity_stocked", 0f);
                  values.put("units_stocked", 0);
                  values.put("info", "");
                  titleResId = 2131886278;
                } else {
                  // Edit item
                  values.putAll(ItemValues.readItem(c));
                  titleResId = 2131886282;
                }

                // Set up Category Spinner
                Cursor categoryCursor = database.queryOrdered("categories", "sortorder");
                // Uses a layout from the app's own resources for the closed spinner row. It must
                // contain a TextView with id text1, which the name column is bound to.
                SimpleCursorAdapter categoryAdapter = new SimpleCursorAdapter(context,
                    2131492899,
                    categoryCursor,
                    new String[]{"name"},
                    new int[]{android.R.id.text1});
                categoryAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // Same selection walk as in showItemDialog: the spinner is set to the matching
                // category name and the cursor is then rewound.
                categorySpinner.setAdapter(categoryAdapter);
                if (categoryCursor.moveToFirst()) {
                  String currentCatName = values.getAsString("category_name");
                  int nameColumn = categoryCursor.getColumnIndex("name");
                  while (categoryCursor.moveToNext()) {
                    String categoryName = categoryCursor.getString(nameColumn);
                    if (currentCatName.equals(categoryName)) {
                      categorySpinner.setSelection(categoryCursor.getPosition());
                      break;
                    }
                  }
                  categoryCursor.moveToFirst();
                }

                itemName.setText(values.getAsString("name"));
                itemInfo.setText(values.getAsString("info"));

                final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context);

                // No units cursor is opened here, so only the category cursor needs closing, and
                // the dismiss listener does it on every exit path.
                dialogBuilder.setView(rootLayout)
                    .setTitle(context.getString(titleResId))
                    .setCancelable(true)
                    .setPositiveButton(context.getString(2131886425),
                        new SaveItemClickListener(this,
                            categorySpinner,
                            values, itemName, itemInfo, c, context, fragment, loaderCallbacks
                        ))
                    .setNegativeButton(context.getString(2131886147),
                        new DismissClickListener(0))
                    .setOnDismissListener(new CloseCursorCancelListener(categoryCursor, 2));

                final AlertDialog dialog = dialogBuilder.create();
                dialog.show();
                if (c == null) {
                  // If in add mode, disable the OK button until item name is not empty
                  Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                  // Added after show, for the same reason as in showItemDialog: the OK button only
                  // exists once the dialog is shown.
                  itemName.addTextChangedListener(new NonEmptyTextWatcher(itemName, ok));
                }
                return;
              }
            }
          }
        }
      }
    }
    String resourceName = root.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Handles options menu item selection and manages the database dialogs.
   *
   * @param activity The activity context from which the menu item was selected.
   * @param menuItem The selected menu item.
   * @return {@code true} if the menu item was successfully handled, {@code false} otherwise.
   */
  public final boolean onOptionsItemSelected(AppCompatActivity activity, MenuItem menuItem) {
    // Dispatches on the menu item id. Every branch except the search item and unknown ids returns
    // true; a missing view in the create or rename layouts throws instead.
    final int menuItemId = menuItem.getItemId();
    // The list of databases is rebuilt each time the parent item is selected, so newly created or
    // deleted files show up.
    if (menuItemId == 2131296596) {
      Menu m = menuItem.getSubMenu();
      Objects.requireNonNull(m);
      int i = 0;
      // `i` is not advanced after a removal, because the next item moves into the same index. For
      // example, with [a(0), b(0), other(1)] it removes a and then b at index 0, then steps past
      // other. The entries added below use order 0, so each rebuild drops the previous ones and
      // keeps the rest.
      while (i < m.size()) {
        MenuItem groupItem = m.getItem(i);
        if (groupItem.getOrder() == 0) {
          // Only submenu items (which have order == 0) are removed
          m.removeItem(groupItem.getItemId());
        } else {
          i++;
        }
      }

      // Show a list of databases that can be switched to
      ArrayList<String> databaseList = DatabaseAccess.listDatabases(activity);
      // All entries share one id. The branch below tells them apart only by their title, which is
      // the display name.
      for (String databaseFile : databaseList) {
        // Add new submenuItem with user friendly database name
        m.add(2131296424, 2131296424, 0, DatabaseAccess.toDisplayName(databaseFile));
      }
      return true;
    }
    if (menuItemId == 2131296424) {
      // A submenu item selected
      CharSequence title = menuItem.getTitle();
      // The title is the display name, and switchDatabase turns it back into a file name.
      Objects.requireNonNull(title);
      switchDatabase(activity, title.toString());
      return true;
    }
    if (menuItemId != 2131296328 && menuItemId != 2131296717 && menuItemId != 2131296430) {
      if (menuItemId == 2131296591) {
        try {
          // Perform a backup
          DatabaseAccess access = database;
          // A busy database throws into the catch below, so it shows the same failure dialog as a
          // failed backup.
          if (access.isBusy()) {
            throw new IllegalStateException();
          }
          new DatabaseBackup(access).backupDatabase(false);
          // The success message is formatted with the database file name, and no action runs on
          // OK.
          showConfirmDialog(activity, true, 2131886617,
              2131886239, null, database.getDatabaseFileName()
          );
          return true;
        } catch (Exception e) {
          showConfirmDialog(activity, false, 2131886243,
              2131886234, null
          );
        }
        return true;
      }
      if (menuItemId == 2131296592) {
        DatabaseMaintenance.run(database, this, activity, true);
        return true;
      }
      if (menuItemId == 2131296594) {
        // Both of these items show the same confirmation text and differ only in the mode passed
        // to TaskRunnable.
        showChoiceDialog(activity, 2131886262, 2131886257, 2131886683,
            new TaskRunnable(this, activity, 0)
        );
        return true;
      }
      if (menuItemId == 2131296595) {
        showChoiceDialog(activity, 2131886262, 2131886257, 2131886683,
            new TaskRunnable(this, activity, 1)
        );
        return true;
      }
      if (menuItemId == 2131296598) {
        // Sends the changes queued for the watch, then refreshes the lists.
        wearableSync.sendPending(eventBus);
        // Posted right after sendPending returns, so subscribers reload without waiting for the
        // watch.
        eventBus.post(new ReloadAction());
        return true;
      }
      if (menuItemId == 2131296600) {
        Intent intent = new Intent().setClass(activity, CombinedSettingsActivity.class);
        activity.startActivity(intent);
        return true;
      }
      // The search item (the one setupSearchView looks up) and unknown ids fall through to return
      // false, leaving them to other handlers.
      if (menuItemId != 2131296599) {
        if (menuItemId == 2131296593) {
          Intent intent = new Intent().setClass(activity, WebHelp.class);
          // The help page is read from the APK's assets through the android_asset file URL.
          String url = "file:///android_asset/web/help.html";
          intent.putExtra("LOCAL_URL", url);
          activity.startActivity(intent);
          return true;
        }
        if (menuItemId == 2131296587) {
          new AboutDialog().show(activity.getSupportFragmentManager(), "ABOUT_DIALOG");
          return true;
        }
        // This id is accepted but nothing is done for it.
        if (menuItemId == 2131296597) {
          return true;
        }
      }
      return false;
    }

    // Preset to the second required view's id, since that check does not reassign `i` before its
    // lookup.
    int i = 2131296558;
    if (menuItemId == 2131296328) {
      // New database
      View root = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
          .inflate(2131493025, null, false);
      EditText nameText = (EditText) root.findViewById(2131296557);
      if (nameText != null) {
        if (root.findViewById(2131296558) != null) {
          ConstraintLayout rootLayout = (ConstraintLayout) root;
          i = 2131296772;
          if (root.findViewById(2131296772) != null) {
            i = 2131296773;
            Spinner sourceSpinner = (Spinner) root.findViewById(2131296773);
            if (sourceSpinner != null) {
              // A file name such as "shopping_Pets.db" becomes "Pets". When no name is stored, the
              // default file gives "Groceries".
              String currentName = preferenceStore.getDatabaseFileName("shopping_Groceries.db")
                  .replace("shopping_", "").replace(".db", "");
              AssetManager assets = activity.getAssets();
              ArrayList<String> sources = new ArrayList<>();
              try {
                // Each asset file name is reduced the same way, for example "shopping_Pets.xml" to
                // "Pets". The Groceries source is listed as "Default".
                String[] files = assets.list("sources");
                if (files != null) {
                  for (String file : files) {
                    String sourceName = file.replace("shopping_", "").replace(".xml", "");
                    if ("Groceries".equals(sourceName)) {
                      sourceName = "Default";
                    }
                    sources.add(sourceName);
                  }
                }
                // The current list's name is added last, so it is offered as a source as well. If
                // listing the assets throws, this line is skipped and the spinner may be empty.
                sources.add(currentName);
              } catch (IOException ignored) {
              }
              ArrayAdapter<String> adapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item,
                  sources);
              adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
              sourceSpinner.setAdapter(adapter);
              AlertDialog.Builder builder = new AlertDialog.Builder(activity);
              builder.setView(rootLayout).setTitle(activity.getString(2131886599)).setCancelable(true)
                  .setPositiveButton(2131886425,
                      new ShoppingListSaveListener(this, nameText, sourceSpinner, activity, currentName))
                  .setNegativeButton(2131886147, new DismissClickListener(0));
              AlertDialog dialog = builder.create();
              // Asks for the soft keyboard as soon as the dialog shows, and FocusOnShowListener
              // moves focus into the name field.
              Window window = dialog.getWindow();
              Objects.requireNonNull(window);
              window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
              dialog.setOnShowListener(new FocusOnShowListener(nameText, 2));
              dialog.show();
              // The OK button is taken after show, and the watcher ties its state to the text of
              // the name field.
              Button ok = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
              nameText.addTextChangedListener(new NonEmptyTextWatcher(nameText, ok));
              return true;
            }
          }
        }
      } else {
        // Only reached when the name field is missing, so the exception names that field.
        i = 2131296557;
      }
      String resourceName = root.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    if (menuItemId == 2131296717) {
      // Rename database
      View root = ((LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
          .inflate(2131493026, null, false);
      EditText nameText = (EditText) root.findViewById(2131296557);
      if (nameText != null) {
        if (root.findViewById(2131296558) != null) {
          // The rename layout's root must be a RelativeLayout, unlike the other layouts here.
          RelativeLayout rootLayout = (RelativeLayout) root;
          // The current display name fills the field, and MultiModeClickListener also gets it in
          // mode 0 to compare with the edited text.
          String currentName = DatabaseAccess.toDisplayName(database.getDatabaseFileName());
          nameText.setText(currentName);
          AlertDialog.Builder builder = new AlertDialog.Builder(activity);
          builder.setView(rootLayout).setTitle(activity.getString(2131886604)).setCancelable(true)
              .setPositiveButton(activity.getString(2131886425),
                  new MultiModeClickListener(this, nameText, activity, currentName, 0))
              .setNegativeButton(activity.getString(2131886147), new DismissClickListener(0));
          Dialog dialog = builder.create();
          Window window = dialog.getWindow();
          Objects.requireNonNull(window);
          window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
          dialog.setOnShowListener(new FocusOnShowListener(nameText, 3));
          dialog.show();
          return true;
        }
      } else {
        i = 2131296557;
      }
      String resourceName = root.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
    if (menuItemId == 2131296430) {
      // Delete database; the last one cannot be deleted
      ArrayList<String> databaseList = DatabaseAccess.listDatabases(activity);
      // The last remaining database is never offered for deletion; a snackbar explains why
      // instead.
      if (databaseList.size() > 1) {
        showChoiceDialog(activity, 2131886215, 2131886602, 2131886683,
            new DeleteListAction(this, databaseList, activity, 1));
      } else {
        showSnackbar(activity, activity.getString(2131886150));
      }
    }
    return true;
  }

  public final void setCategoryIcon(Context context, ImageView iconView,
                                    int defaultIcon, String categoryName) {
    // When the icon preference still equals its default text, the built-in icon is used and no
    // file is looked up.
    final String defaultText = context.getString(2131886536);
    final String defaultSetting = database.getStringPreference(2131886538, context, defaultText);
    if (defaultSetting.equals(defaultText)) {
      iconView.setImageResource(defaultIcon);
    } else {
      boolean loaded = false;
      // Only ASCII letters are kept. For example, "Fruit & Veg 2" looks for icons/FruitVeg.png
      // under the external folder.
      String name = categoryName.replaceAll("[^a-zA-Z]", "");
      File sdCard = findExternalFile(context, "icons" + File.separator + name + ".png");
      if (sdCard != null) {
        Uri path = Uri.parse("file://" + sdCard.getAbsolutePath());
        iconView.setImageURI(path);
        loaded = true;
      }
      if (loaded == false) {
        iconView.setImageResource(defaultIcon);
      }
    }
  }

  /**
   * Adds one recipe ingredient to the matching list item.
   *
   * @return an error message, or null on success
   */
  public final String addRecipeItem(Context context,
                                    final Cursor itemCursor, final ContentValues item,
                                    float recipeMultiplier
  ) {
    // There should only be a single item in the cursor
    if (itemCursor.moveToFirst() && itemCursor.getCount() == 1) {
      // This is the list row that matches the ingredient's category and name; the recipe values
      // come from `item`.
      ContentValues existingListItem = ItemValues.readItem(itemCursor);

      // The recipe amount, scaled, in the recipe's units
      float itemCurrentQuantityAdjusted = item.getAsFloat("quantity") * recipeMultiplier;
      // The recipe's unit is kept boxed for the put below and unboxed for conversion. A missing
      // unit throws here.
      final Integer recipeUnitsValue = item.getAsInteger("units");
      final int recipeUnits = recipeUnitsValue;

      // A non-zero list mode turns on the stock check before the list is touched. Mode 0 skips it.
      final int preRecipeMoveItemToStock = database.getListMode(context);
      String errorMessage = null;
      boolean doClearStock = false;

      // For example, with stock 3 and a scaled recipe amount of 2, stock becomes 1 and no error is
      // set. Stock 2 becomes 0 and sets doClearStock. Stock 1 would become -1, which reports a
      // shortage. When no positive amount converts, a units message is returned instead. The
      // reduced stock stays in existingListItem and is saved with the rest.
      if (preRecipeMoveItemToStock != 0) {
        // Temporarily set the item quantity to the recipe amount to take it from stock
        final Float originalRecipeQuantity = existingListItem.getAsFloat("quantity");
        // The scaled recipe amount temporarily replaces the quantity, because takeFromStock reads
        // the amount to remove from the quantity key. The original quantity is put back after the
        // check.
        existingListItem.put("quantity", itemCurrentQuantityAdjusted);

        if (takeFromStock(existingListItem)) {
          float valStock = existingListItem.getAsFloat("quantity_stocked");
          if (valStock >= 0.0f) {
            if (valStock == 0.0) {
              doClearStock = true;
            }
          } else {
            // Item doesn't have enough quantity in stock.
            errorMessage = context.getString(2131886614, existingListItem.getAsString("name"));
          }
        } else {
          // Possibly incompatible units
          errorMessage = context.getString(2131886265, existingListItem.getAsString("name"));
        }

        // Back as it was.
        existingListItem.put("quantity", originalRecipeQuantity);
      }

      // Only when the stock step passed, or did not run, is the list quantity changed.
      if (errorMessage == null) {
        float currentQuantity = existingListItem.getAsFloat("quantity");
        int currentUnits = existingListItem.getAsInteger("units");

        // For an item already needed, the recipe amount is converted into the item's current units
        // and added on. For example, 2 plus 1.5 in the same unit gives 3.5, and the item is taken
        // out of the cart. A negative conversion reports a units error.
        if (existingListItem.getAsInteger("needed").intValue() == 1) { // Item needed
          // Add recipe quantity to existing quantity
          float requiredQuantity = ItemValues.convertQuantity(recipeUnits, itemCurrentQuantityAdjusted, currentUnits);
          if (requiredQuantity >= 0) {
            existingListItem.put("quantity", currentQuantity + requiredQuantity);
            existingListItem.put("in_cart", 0);
          } else {
            errorMessage = context.getString(2131886265, item.getAsString("name"));
          }
        } else {
          // Item not needed: replace quantity and units
          existingListItem.put("quantity", itemCurrentQuantityAdjusted);
          // For an item not yet needed, both the quantity and the unit are replaced by the
          // recipe's values rather than combined.
          existingListItem.put("units", recipeUnitsValue);
          existingListItem.put("in_cart", 0);

          // The preference is stored as text and parsed here. A non-numeric value throws
          // NumberFormatException, which applyRecipe's catch absorbs.
          final int PRE_RECIPE_MANAGE_STOCK = Integer.parseInt(database.getStringPreference(2131886533, context, "0"));
          // With stock checking on and this preference at 0, the item is always added to the list
          // with a snackbar. With the preference non-zero, it is added only when its stock reached
          // exactly zero. With stock checking off, it is always added.
          if (preRecipeMoveItemToStock != 0) {
            if (PRE_RECIPE_MANAGE_STOCK == 0) {
              existingListItem.put("needed", 1); // Add item to the list
              showSnackbar(context, context.getString(2131886509));
            } else if (doClearStock) {
              existingListItem.put("needed", 1); // Add item to the list
            }
          } else {
            // Always add ingredient to list
            existingListItem.put("needed", 1); // Add item to the list
          }
        }

        // Apply changes to database
        if (errorMessage == null) {
          // The whole row is written, including any reduced stock, so a missing `_id` throws here.
          final long itemId = existingListItem.getAsLong("_id");
          database.updateRow("items", itemId, existingListItem);
        }
      }
      return errorMessage;
    }
    // Returned when the lookup matched no row or more than one.
    return context.getString(2131886668, item.getAsString("name"));
  }

  /**
   * Adds the ingredients of a recipe, scaled to the number of servings, to the shopping list
   * in one transaction.
   *
   * @return an error message, or null
   */
  public final String applyRecipe(Context context, final ContentValues recipe, int servings) {
    // The cursor is closed by the try-with-resources below, whether the loop finishes or throws.
    Cursor recipeItemList = database.queryIngredients(recipe.getAsString("name"), false);
    String errorMessage = null;

    // Make changes to the database as a transaction
    try (recipeItemList) {
      // Without ingredients no transaction is begun, and errorMessage stays null.
      if (recipeItemList.moveToFirst()) {
        SQLiteDatabase db = database.database;
        if (db == null) {
          throw new DatabaseClosedException();
        }
        db.beginTransaction();

        // The division is done in float. For example, a yield of 4 and 6 servings give 1.5, so
        // each ingredient amount is multiplied by 1.5. A yield of 0 gives Infinity, or NaN for 0
        // servings, instead of an exception.
        float recipeMultiplier = (float) servings / recipe.getAsInteger("yield").intValue();

        do { // For each item
          ContentValues recipeItem = ItemValues.readItem(recipeItemList);
          final String itemcat = recipeItem.getAsString("category_name");
          final String itemname = recipeItem.getAsString("name");
          SQLiteDatabase itemDb = database.database;
          if (itemDb == null) {
            throw new DatabaseClosedException();
          }
          // Finds the list item with the ingredient's category and name; addRecipeItem insists on
          // exactly one match.
          Cursor itemCursor = itemDb.query("items",
              null, " (category_name=?) AND (name=?)", new String[]{itemcat, itemname}, null, null, null
          );
          errorMessage = addRecipeItem(context, itemCursor, recipeItem, recipeMultiplier);
          // Closed before the error check so the cursor is released on both paths.
          itemCursor.close();
          if (errorMessage != null) {
            // Throwing skips setTransactionSuccessful, so endTransaction rolls back the rows
            // already updated. For example, with three ingredients and the second short of stock,
            // the first one's change is undone and the second's message is returned. errorMessage
            // was set before the throw, so the catch keeps it.
            throw new IllegalStateException();
          }
        }
        while (recipeItemList.moveToNext());

        SQLiteDatabase doneDb = database.database;
        if (doneDb == null) {
          throw new DatabaseClosedException();
        }
        doneDb.setTransactionSuccessful();
      }
    } catch (Exception ex) {
      // errorMessage holds the reason, if there is one
    } finally {
      // Runs on every path, including after a DatabaseClosedException, and commits only if the
      // transaction was marked successful.
      database.endTransaction();
    }
    return errorMessage;
  }

  /* Display a dialog where the user inputs how many servings they want
   * to make, optionally choosing which ingredients are used.
   */
  public final void showYieldDialog(Context context, ListView lv, int listPos) {
    // The list must be backed by cursors; the recipe row at listPos provides the name and yield.
    Cursor c = (Cursor) lv.getItemAtPosition(listPos);
    LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    final View root = layoutInflater.inflate(2131492989, null, false);

    int i = 2131296415;
    final EditText yieldEditText = (EditText) root.findViewById(2131296415);
    if (yieldEditText != null) {
      i = 2131296416;
      final TextView yieldHint = (TextView) root.findViewById(i);
      if (yieldHint != null) {
        LinearLayout rootLayout = (LinearLayout) root;
        final Button showIngredients = (Button) root.findViewById(2131296751);
        if (showIngredients != null) {
          // The list mode picks the title, and mode 2 also swaps the hint and message texts. Mode
          // 1 and any other value keep the default hint and message and differ only in title.
          final int recipeStockMode = database.getListMode(context);
          int hintId = 2131886530;
          int messageId = 2131886529;
          final int titleId;
          if (recipeStockMode == 1) {
            titleId = 2131886498;
          } else if (recipeStockMode == 2) {
            hintId = 2131886136;
            messageId = 2131886135;
            titleId = 2131886137;
          } else {
            titleId = 2131886496;
          }

          // Set recipe attributes
          ContentValues values = ItemValues.readItem(c);

          yieldHint.setText(hintId);
          yieldHint.setHint(messageId);
          // The yield must be present, or the toString call on the returned Integer throws.
          yieldEditText.setText(values.getAsInteger("yield").toString());

          Cursor itemsCursor = database.queryIngredients(values.getAsString("name"), true);
          boolean showCheckboxes = false;
          // Ingredient checkboxes are offered only outside mode 2 and only when the recipe has
          // ingredients.
          if (recipeStockMode != 2 && itemsCursor.moveToFirst()) {
            showCheckboxes = true;
          }
          showIngredients.setVisibility(showCheckboxes ? View.VISIBLE : View.GONE);
          // Both arrays are sized to the cursor count even when the checkboxes are hidden.
          String[] itemNamesArray = new String[itemsCursor.getCount()];
          boolean[] stateArray = new boolean[itemsCursor.getCount()];
          if (showCheckboxes) {
            int index = 0;
            // Every ingredient starts unchecked. The same stateArray object goes to the opener and
            // to the import listener, so any change made through one is visible to the other.
            do {
              itemNamesArray[index] = ItemValues.readItem(itemsCursor).getAsString("name");
              stateArray[index] = false;
              index++;
            }
            while (itemsCursor.moveToNext());
            // Rewound so the import listener can read the ingredients from the first row.
            itemsCursor.moveToFirst();

            // User can select amounts by ingredient
            showIngredients.setOnClickListener(new MultiChoiceDialogOpener(context, itemNamesArray, stateArray));
          }

          AlertDialog.Builder builder = new AlertDialog.Builder(context);
          // The dialog is not cancelable, so the cursor is closed either by the negative button's
          // listener or handed to the import listener on OK.
          builder.setView(rootLayout)
              .setTitle(titleId)
              .setCancelable(false)
              .setPositiveButton(2131886425,
                  new ItemImportClickListener(this, yieldEditText, context, values, showCheckboxes, itemsCursor, stateArray))
              .setNegativeButton(2131886147, new CloseCursorClickListener(itemsCursor, 1));
          builder.create().show();
          return;
        }
        // Only reached when the ingredients button is missing, so the exception names it.
        i = 2131296751;
      }
    }

    String resourceName = root.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Create an overflow menu that appears far down from the action bar.
   *
   * @return View that has all the menu items
   */
  public final QuickActionPopup createOverflowMenu(Activity activity, ListFragment fragment, LoaderManager.LoaderCallbacks<Cursor> loaderCallbacks) {
    // The numbers passed to ActionItem are the action ids ListItemClickHandler receives. The
    // erase-all entry has the same label and icon in both modes but id 8 in mode 0 and 6
    // otherwise.
    QuickActionPopup qa = new QuickActionPopup(activity);
    // Mode 0 offers erase-all and update prices. Any other mode offers erase-all and clear list.
    // Undo is added in every mode.
    if (database.getListMode(activity) == 0) {
      ActionItem eraseAllItems = new ActionItem(8,
          activity.getString(2131886227),
          activity.getResources().getDrawable(2131689483, null)
      );
      qa.addItem(eraseAllItems);

      ActionItem updatePrices = new ActionItem(1,
          activity.getString(2131886410),
          activity.getResources().getDrawable(2131689498, null)
      );
      qa.addItem(updatePrices);
    } else {
      ActionItem eraseAllItems = new ActionItem(6,
          activity.getString(2131886227),
          activity.getResources().getDrawable(2131689483, null)
      );
      qa.addItem(eraseAllItems);

      ActionItem clearList = new ActionItem(7,
          activity.getString(2131886671),
          activity.getResources().getDrawable(2131689503, null)
      );
      qa.addItem(clearList);
    }

    ActionItem undo = new ActionItem(4,
        activity.getString(2131886222),
        activity.getResources().getDrawable(2131689479, null)
    );
    qa.addItem(undo);

    // Each popup gets its own handler holding this fragment, activity and loader callbacks.
    qa.actionListener = new ListItemClickHandler(this,
        fragment, activity, loaderCallbacks
    );
    return qa;
  }

  /**
   * Show a dialog where the user can set the quantity and select the units for an item previously
   * existing on the shopping list, and now being added back to it. Called by
   * {@link #onItemCheckToggled(Context, ListView, View, int, long)}.
   */
  public final void showQuantityDialog(Context context, final CheckBox cb, ContentValues values,
                                       final boolean showPriceInfo
  ) {
    LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    final View root = layoutInflater.inflate(2131492926, null, false);
    int i = 2131296532;
    final TextView itemName = (TextView) root.findViewById(2131296532);
    if (itemName != null) {
      i = 2131296533;
      TextView itemNameHint = (TextView) root.findViewById(i);
      if (itemNameHint != null) {
        ConstraintLayout rootLayout = (ConstraintLayout) root;
        i = 2131296699;
        final EditText itemPrice = (EditText) root.findViewById(i);
        if (itemPrice != null) {
          i = 2131296700;
          final View itemPriceHint = root.findViewById(i);
          if (itemPriceHint != null) {
            i = 2131296707;
            final EditText itemQuantity = (EditText) root.findViewById(i);
            if (itemQuantity != null) {
              i = 2131296708;
              TextView itemQuantityHint = (TextView) root.findViewById(i);
              if (itemQuantityHint != null) {
                i = 2131296864;
                TextView itemUnitHint = (TextView) root.findViewById(i);
                if (itemUnitHint != null) {
                  i = 2131296865;
                  final Spinner itemUnit = (Spinner) root.findViewById(i);
                  if (itemUnit != null) {
                    itemName.setText(values.getAsString("name"));
                    // Unlike showItemDialog, this shows the item's list quantity, not its stock.
                    String stockedText = formatAmount(values.getAsFloat("quantity"));
                    itemQuantity.setText(stockedText);
                    // The decimal key listener keeps the field's current input type. The text
                    // watcher is added to the same field.
                    itemQuantity.setKeyListener(new DecimalKeyListener(itemQuantity.getInputType()));
                    itemQuantity.addTextChangedListener(new DecimalTextWatcher(itemQuantity));
                    Cursor unitCursor = database.queryOrdered("units", "sortorder");
                    SimpleCursorAdapter unitAdapter = new SimpleCursorAdapter(context,
                        android.R.layout.simple_spinner_item,
                        unitCursor,
                        new String[]{"name"},
                        new int[]{android.R.id.text1}
                    );
                    unitAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                    itemUnit.setAdapter(unitAdapter);
                    // The stored unit number is used as a spinner position. Values past the last
                    // unit row select position 0.
                    final int units = values.getAsInteger("units");
                    if (unitCursor.getCount() != 0) {
                      if (units >= unitCursor.getCount()) {
                        itemUnit.setSelection(0);
                      } else {
                        itemUnit.setSelection(units);
                      }
                    }

                    // Cost
                    final String dialogPrice;
                    // With price info off, the price field and hint are hidden and "0" is passed
                    // as the shown price.
                    if (showPriceInfo) {
                      String priceText = formatAmount(values.getAsFloat("price"));
                      itemPrice.setText(priceText);
                      dialogPrice = priceText;
                    } else {
                      itemPriceHint.setVisibility(View.GONE);
                      itemPrice.setVisibility(View.GONE);
                      dialogPrice = "0";
                    }
                    // Decimal handling is attached to the price field even when it is hidden.
                    itemPrice.setKeyListener(new DecimalKeyListener(itemPrice.getInputType()));
                    itemPrice.addTextChangedListener(new DecimalTextWatcher(itemPrice));
                    // The negative and cancel listeners both get the checkbox and the units
                    // cursor; OK passes the cursor to AddToListClickListener.
                    new AlertDialog.Builder(context).setView(rootLayout).setTitle(context.getString(2131886281)).setCancelable(true)
                        .setPositiveButton(context.getString(2131886425),
                            new AddToListClickListener(this,
                                itemQuantity, stockedText, values, itemUnit, showPriceInfo,
                                itemPrice, dialogPrice, unitCursor, context
                            ))
                        .setNegativeButton(context.getString(2131886147), new DialogClickListener(cb, 1, unitCursor)).setOnCancelListener(new CursorCloseListener(cb, unitCursor))
                        .create()
                        .show();
                    return;
                  }
                }
              }
            }
          }
        }
      }
    }
    String resourceName = root.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  /**
   * Switches to another database only if it is different from the one
   * that is currently in use.
   *
   * @param activity         Activity
   * @param listName         Display name of the database to switch to
   */
  public final void switchDatabase(AppCompatActivity activity, String listName) {
    String oldDbName = database.getDatabaseFileName();
    // The display name becomes a file name, for example "Hardware" gives "shopping_Hardware.db".
    String newDbName = "shopping_" + listName + ".db";
    // Choosing the list already open does nothing; the activity is not even recreated.
    if (!newDbName.equals(oldDbName)) { // Switch to the chosen database
      // The old database is closed before opening the new one, so at most one is open. If opening
      // fails, the stored file name is left unchanged.
      database.close(); // Close the active database
      try {
        database.open(newDbName);
        // Save database filename to preference store
        preferenceStore.setDatabaseFileName(newDbName);
      } catch (Exception e) {
        // The name is not stored, so the restarted screen opens the current list again.
      }
      // A null activity only switches the database and skips the screen refresh.
      if (activity != null) {
        activity.recreate();
        // Show the database name as subtitle
        ActionBar actionBar = activity.getSupportActionBar();
        // The subtitle is set on the current action bar right after requesting the recreate.
        if (actionBar != null) {
          actionBar.setSubtitle(listName);
        }
      }
    }
  }

}
