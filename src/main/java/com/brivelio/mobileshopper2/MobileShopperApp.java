package com.brivelio.mobileshopper2;

import android.app.Application;

import b2.f_2;

import base.BaseActivity;

import injection.ApplicationInjector;

import q1.u1_2;

import s3.b_2;

import app.shopper.PreferenceStore;

import storage.DatabaseCopier;

public class MobileShopperApp extends Application implements b_2 {
    public BaseActivity currentActivity;
    public PreferenceStore crashReportingSettings;
    public volatile u1_2 injector;

    /**
     * Double-checked: injector is volatile, so the unlocked read is cheap and the locked re-check
     * lets injection run at most once.
     */
    public final void injectIfNecessary() {
        if (this.injector == null) {
            synchronized (this) {
                if (this.injector == null) {
                    new ApplicationInjector(this).inject(this);
                    // inject() must have set injector; failing here means d() never returns null.
                    if (this.injector == null) {
                        throw new IllegalStateException("The AndroidInjector returned from applicationInjector() did not inject the DaggerApplication");
                    }
                }
            }
        }
    }

    public final void initializeApp() {
        super.onCreate();
        injectIfNecessary();
    }

    public MobileShopperApp() {
        this.currentActivity = null;
    }

    @Override // android.app.Application
    public final void onCreate() {
        // Injection runs first so that crashReportingSettings, read below, is filled in.
        initializeApp();
        DatabaseCopier.copyDatabase(this, "shopping_Groceries.db");
        PreferenceStore preferenceStore = this.crashReportingSettings;
        // The crash reporter is enabled only when the stored toggle is on; a missing value counts
        // as off.
        if (preferenceStore.preferences.getBoolean(preferenceStore.keyToggle, false)) {
            i2.b_2 crashReporter = (i2.b_2) f_2.c().b(i2.b_2.class);
            if (crashReporter == null) {
                throw new NullPointerException("FirebaseCrashlytics component is not present.");
            }
            crashReporter.a();
        }
    }

    @Override
    public final u1_2 d() {
        injectIfNecessary();
        return this.injector;
    }
}
