package com.brivelio.mobileshopper2;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import androidx.appcompat.app.ActionBar;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.tabs.TabLayout;
import com.brivelio.mobileshopper2.data.DatabaseHelper;
import com.brivelio.mobileshopper2.logging.LoggerProvider;
import com.brivelio.mobileshopper2.misc.CrashReportingOptInDialog;
import com.brivelio.mobileshopper2.misc.Item;
import com.brivelio.mobileshopper2.misc.ItemActionHandler;
import com.brivelio.mobileshopper2.misc.ListItem;
import com.brivelio.mobileshopper2.settings.Settings;
import com.brivelio.mobileshopper2.tasks.DatabaseUpgradeTask;
import com.brivelio.mobileshopper2.web.WebLocal;

import java.lang.ref.WeakReference;

import javax.inject.Inject;

public class MobileShopper extends BaseActivity {

    /**
     * Holds the activity through a weak reference, so a message arriving after the activity is
     * gone is dropped and the handler does not keep the activity alive.
     */
    private static final class MainHandler extends Handler {

        private final WeakReference<MobileShopper> shopperRef;

        MainHandler(MobileShopper shopper) {
            shopperRef = new WeakReference<>(shopper);
        }

        @Override
        public void handleMessage(Message msg) {
            MobileShopper shopper = shopperRef.get();
            if (shopper != null) {
                switch (msg.what) {
                    // Saves the current database name as the database version, then restarts this
                    // activity with its original intent so onCreate runs again.
                    case 1: // store the current database and restart
                        shopper.settings.setDatabaseVersion(shopper.database.getDatabaseName());
                        shopper.finish();
                        shopper.startActivity(shopper.getIntent());
                        break;
                    // onCreate passes 0 together with this handler to DatabaseUpgradeTask; views
                    // are built only after this message when the database had to be created first.
                    case 0: // database ready
                        shopper.setupViews();
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Static so other code can post to the running activity; each onCreate points it at the newest
     * instance's handler.
     */
    public static Handler handler;
    @Inject LoggerProvider logger;
    @Inject Settings settings;
    @Inject DatabaseHelper database;
    @Inject ItemActionHandler utils;
    @BindView(R.id.view_pager) ViewPager mViewPager;
    @BindView(R.id.tabs) TabLayout mTabs;
    private boolean upgraded = false;
    private MainHandler messageHandler = new MainHandler(this);

    /**
     * Upgrades every list-type item's database from oldVersion. A failure on one list is logged
     * and shown, and the loop goes on to the next list. The saved version is advanced even when a
     * list failed, so those lists are not retried on the next start.
     */
    private void upgradeDatabases(int oldVersion) {
        for (Item item : database.getItems(this)) {
            if (item.getType() == Item.Type.LIST) {
                String databaseName = ((ListItem) item).getName();
                try {
                    database.upgrade(databaseName, oldVersion, "shopping_Groceries.db", false);
                } catch (Exception e) {
                    logger.getLogger().error("Upgrade failed with:", e);
                    utils.showError(this);
                }
            }
        }
        settings.setVersion(ItemActionHandler.getVersion(this));
    }

    private void setupViews() {
        String databaseName = settings.getString("shopping_Groceries.db");
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(R.string.app_name);
            actionBar.setSubtitle(database.getSubtitle(databaseName));
        }
        MainPagerAdapter adapter =
                new MainPagerAdapter(database.getViewType(this), this, getSupportFragmentManager());
        mViewPager.setAdapter(adapter);
        mTabs.setupWithViewPager(mViewPager);
        showVersionHistory();
    }

    /**
     * True only when the saved version is older than the running version. For example, saved 5 and
     * current 6 runs the upgrade; equal or newer skips it.
     */
    private boolean upgradeIfNeeded() {
        int currentVersion = ItemActionHandler.getVersion(this);
        int savedVersion = settings.getSavedVersion();
        boolean upgraded = savedVersion < currentVersion;
        if (upgraded) {
            upgradeDatabases(savedVersion);
        }
        return upgraded;
    }

    private void showCrashOptIn() {
        if (!settings.hasCrashOptIn()) {
            CrashReportingOptInDialog.newInstance().show(getSupportFragmentManager(),
                    "CrashReportingOptInDialog");
        }
    }

    /**
     * After an upgrade, the version history page comes first, and the crash-reporting opt-in waits
     * for its result under request code 0. Otherwise the opt-in is offered at once.
     */
    private void showVersionHistory() {
        if (upgraded) {
            Intent intent = new Intent().setClass(this, WebLocal.class);
            intent.putExtra("LOCAL_URL", "file:///android_asset/web/versionhistory.html");
            startActivityForResult(intent, 0);
        } else {
            showCrashOptIn();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Request code 0 matches the startActivityForResult call in showVersionHistory.
        switch (requestCode) {
            case 0: //Version history
                showCrashOptIn();
                break;
            default:
                break;
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.main_activity);
        ButterKnife.bind(this);
        MobileShopper.handler = messageHandler;

        database.initialize();
        // The upgrade check runs before the selected database is loaded. Its result decides
        // whether setupViews shows the version history.
        upgraded = upgradeIfNeeded();
        String databaseName = settings.getString("shopping_Groceries.db");

        // If the database exists, it is loaded and views are built at once, even when loading
        // failed, because the error is only shown. Otherwise DatabaseUpgradeTask gets the same
        // name with ".db" replaced by ".xml", e.g. "shopping_Groceries.xml", and the views wait
        // for its message.
        if (database.exists(databaseName)) {
            try {
                database.load(databaseName);
            } catch (Exception e) {
                utils.showError(this);
            }

            setupViews();
        } else {
            new DatabaseUpgradeTask(database,
                    utils,
                    databaseName,
                    databaseName.replace(".db", ".xml"),
                    this,
                    messageHandler,
                    0).execute();
        }
    }
}
