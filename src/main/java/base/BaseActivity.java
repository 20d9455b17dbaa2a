package base;

import dagger.android.support.DaggerAppCompatActivity;

import di.ComponentHolder;

import injection.ApplicationInjector;

/** The app's activities: injected by dagger-android, and holders of the component for dialogs. */
public abstract class BaseActivity extends DaggerAppCompatActivity implements ComponentHolder {
    @Override
    public ApplicationInjector.Graph getComponent() {
        return ((ComponentHolder) getApplication()).getComponent();
    }
}
