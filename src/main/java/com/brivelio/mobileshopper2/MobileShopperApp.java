/*
 * Application that builds its dependency graph lazily and only once, then at start copies the
 * bundled grocery database file and turns on crash collection when the stored preference allows
 * it. onCreate, androidInjector and getComponent all go through injectIfNecessary, so whichever of
 * them runs first triggers injection. It also holds the list store and the activity that resumed
 * last, which CategoryItemsListActivity sets.
 */
package com.brivelio.mobileshopper2;

import android.app.Application;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import base.BaseActivity;

import injection.ApplicationInjector;

import dagger.android.AndroidInjector;
import dagger.android.DispatchingAndroidInjector;
import dagger.android.HasAndroidInjector;

import di.ComponentHolder;

import javax.inject.Inject;

import app.shopper.PreferenceStore;
import app.store.ListStore;

import storage.DatabaseCopier;

public class MobileShopperApp extends Application implements HasAndroidInjector, ComponentHolder {
    /**
     * Null until an activity records itself here in its onResume.
     */
    public BaseActivity currentActivity;
    @Inject public PreferenceStore preferenceStore;
    /**
     * Volatile so the unlocked first check in injectIfNecessary sees an injector written by
     * another thread.
     */
    @Inject public volatile DispatchingAndroidInjector<Object> injector;
    public ApplicationInjector.Graph component;
    public final ListStore listStore = new ListStore();

    public final void injectIfNecessary() {
        if (this.injector == null) {
            // The second check under the lock stops two racing threads from both running the
            // injector.
            synchronized (this) {
                if (this.injector == null) {
                    new ApplicationInjector(this).inject(this);
                    // inject() must have set injector; failing here means androidInjector() never returns null.
                    if (this.injector == null) {
                        throw new IllegalStateException("The AndroidInjector returned from applicationInjector() did not inject the DaggerApplication");
                    }
                }
            }
        }
    }

    public final void initializeApp() {
        // Calls Application.onCreate directly, since this class's own onCreate is the method that
        // calls initializeApp.
        super.onCreate();
        injectIfNecessary();
    }

    public MobileShopperApp() {
        this.currentActivity = null;
    }

    @Override // android.app.Application
    public final void onCreate() {
        // Injection runs first so that preferenceStore, read below, is filled in.
        initializeApp();
        DatabaseCopier.copyDatabase(this, "shopping_Groceries.db");
        // Crash collection stays off when the preference is missing, because false is the default.
        if (this.preferenceStore.preferences.getBoolean(this.preferenceStore.crashReportingKey, false)) {
            FirebaseCrashlytics crashReporter = FirebaseCrashlytics.getInstance();
            if (crashReporter == null) {
                throw new NullPointerException("FirebaseCrashlytics component is not present.");
            }
            crashReporter.setCrashlyticsCollectionEnabled(true);
        }
    }

    @Override
    public final AndroidInjector<Object> androidInjector() {
        injectIfNecessary();
        return this.injector;
    }

    @Override
    public ApplicationInjector.Graph getComponent() {
        // The component is set before the members are injected, so injection may already use it.
        if (component == null) injectIfNecessary();
        return component;
    }
}
