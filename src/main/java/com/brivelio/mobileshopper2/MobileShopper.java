package com.brivelio.mobileshopper2;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.appcompat.app.ActionBar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;
import com.brivelio.mobileshopper2.wearable.NodeCallback;
import com.brivelio.mobileshopper2.wearable.WearableSyncManager;
import com.brivelio.mobileshopper2.web.WebLocal;

import java.util.ArrayList;
import java.util.Set;

import javax.inject.Inject;

import app.db.DatabaseAccess;
import app.dialog.DialogListener;
import app.dialog.ShoppingDialogs;
import app.dialog.TermsDialog;
import app.dialog.WelcomeDialog;
import app.maintenance.ImportListTask;
import app.shopper.PreferenceStore;
import app.ui.ShopperHandler;
import app.ui.ShopperPagerAdapter;
import app.ui.ShopperWindowListener;

import base.BaseActivity;

import com.google.android.gms.wearable.Node;

public class MobileShopper extends BaseActivity implements DialogListener, NodeCallback {

    /** The main layout's views: the root, the pager and its tabs. */
    public static final class Binding {
        public final CoordinatorLayout root;
        public final ViewPager2 mViewPager;
        public final TabLayout mTabs;

        Binding(MobileShopper shopper) {
            root = shopper.findViewById(R.id.main_root);
            mViewPager = shopper.findViewById(R.id.view_pager);
            mTabs = shopper.findViewById(R.id.tabs);
        }
    }

    /**
     * Static so other code can post to the running activity; each onCreate points it at the newest
     * instance's handler.
     */
    public static ShopperHandler handler;
    @Inject public PreferenceStore preferenceStore;
    @Inject public DatabaseAccess database;
    @Inject public ShoppingDialogs dialogs;
    @Inject public WearableSyncManager wearableSyncManager;
    public Binding binding;
    private boolean upgraded = false;
    private ActivityResultLauncher<Intent> versionHistory;

    /**
     * Upgrades every list's database: opening a list stamps it with the running version. A failure
     * on one list is logged and shown, and the loop goes on to the next list. The saved version is
     * advanced even when a list failed, so those lists are not retried on the next start.
     */
    private void upgradeDatabases() {
        for (String databaseName : DatabaseAccess.listDatabases(this)) {
                try {
                    database.close();
                    database.open(databaseName);
                } catch (Exception e) {
                    Log.e("MobileShopper", "Upgrade failed with:", e);
                    ShoppingDialogs.showSnackbar(this, e.toString());
                }
        }
        database.close();
        preferenceStore.preferences.edit().putInt(preferenceStore.versionKey, ShoppingDialogs.getVersionCode(this)).apply();
    }

    public void refresh() {
        String databaseName = preferenceStore.getDatabaseFileName("shopping_Groceries.db");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.app_name);
            actionBar.setSubtitle(DatabaseAccess.toDisplayName(databaseName));
        }
        ShopperPagerAdapter adapter =
                new ShopperPagerAdapter(database.getListMode(this), this, getSupportFragmentManager());
        binding.mViewPager.setAdapter(adapter);
        new TabLayoutMediator(binding.mTabs, binding.mViewPager,
                (tab, position) -> tab.setText(ShopperPagerAdapter.TAB_LABEL_RES[position])).attach();
        showVersionHistory();
        wearableSyncManager.checkCapability(this);
    }

    /**
     * True only when the saved version is older than the running version. For example, saved 5 and
     * current 6 runs the upgrade; equal or newer skips it.
     */
    private boolean upgradeIfNeeded() {
        int currentVersion = ShoppingDialogs.getVersionCode(this);
        int savedVersion = preferenceStore.preferences.getInt(preferenceStore.versionKey, 0);
        boolean upgraded = savedVersion < currentVersion;
        if (upgraded) {
            upgradeDatabases();
        }
        return upgraded;
    }

    private void showCrashOptIn() {
        if (!preferenceStore.preferences.getBoolean(preferenceStore.consentAskedKey, false)) {
            new TermsDialog().show(getSupportFragmentManager(),
                    "CrashReportingOptInDialog");
        }
    }

    /**
     * After an upgrade, the version history page comes first, and the crash-reporting opt-in waits
     * for its result (ShopperWindowListener). Otherwise the opt-in is offered at once.
     */
    private void showVersionHistory() {
        if (upgraded) {
            upgraded = false;
            Intent intent = new Intent().setClass(this, WebLocal.class);
            intent.putExtra("LOCAL_URL", "file:///android_asset/web/versionhistory.html");
            versionHistory.launch(intent);
        } else {
            showCrashOptIn();
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        binding = new Binding(this);
        MobileShopper.handler = new ShopperHandler(this);
        ShopperWindowListener windowListener = new ShopperWindowListener(this);
        ViewCompat.setOnApplyWindowInsetsListener(binding.root, windowListener);
        versionHistory = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), windowListener);

        // The upgrade check runs before the selected database is loaded. Its result decides
        // whether refresh shows the version history.
        upgraded = upgradeIfNeeded();
        String databaseName = preferenceStore.getDatabaseFileName("shopping_Groceries.db");

        // If the database exists, it is loaded and views are built at once, even when loading
        // failed, because the error is only shown. Otherwise ImportListTask builds it from the
        // template with the same name and ".db" replaced by ".xml", e.g. "shopping_Groceries.xml",
        // and the views wait for its message.
        if (database.exists(databaseName)) {
            try {
                database.open(databaseName);
            } catch (Exception e) {
                ShoppingDialogs.showSnackbar(this, e.toString());
            }

            refresh();
        } else {
            ImportListTask.start(database,
                    dialogs,
                    databaseName,
                    databaseName.replace(".db", ".xml"),
                    this,
                    handler,
                    0);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        ((MobileShopperApp) getApplicationContext()).currentActivity = this;
    }

    @Override
    public void onStarted() {
    }

    /** A reachable watch with the capability leads to the install prompt, once. */
    @Override
    public void onNodesFound(Set nodes) {
        if (nodes.isEmpty() || preferenceStore.preferences.getBoolean(preferenceStore.welcomeShownKey, false)) {
            return;
        }
        ArrayList<String> devices = new ArrayList<>();
        for (Object node : nodes) {
            devices.add(((Node) node).getId());
        }
        Bundle arguments = new Bundle();
        arguments.putStringArrayList("devices", devices);
        WelcomeDialog dialog = new WelcomeDialog();
        dialog.setArguments(arguments);
        dialog.show(getSupportFragmentManager(), "WelcomeDialog");
    }

    @Override
    public void onError(Exception error) {
        Log.d("MobileShopper", "Capability lookup failed: " + error);
    }
}
