package base;

import android.os.Bundle;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import dagger.android.support.DaggerAppCompatActivity;

import di.ComponentHolder;

import injection.ApplicationInjector;

/** The app's activities: injected by dagger-android, and holders of the component for dialogs. */
public abstract class BaseActivity extends DaggerAppCompatActivity implements ComponentHolder {
    @Override
    public ApplicationInjector.Graph getComponent() {
        return ((ComponentHolder) getApplication()).getComponent();
    }

    // Edge to edge (the screens call EdgeToEdge on Android 15), the content frame gets the system
    // bars and the action bar as insets: padding it by them keeps the content below the bar.
    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(android.R.id.content), (view, insets) -> {
            Insets bars = insets.getInsets(WindowInsetsCompat.Type.systemBars());
            view.setPadding(bars.left, bars.top, bars.right, bars.bottom);
            return insets;
        });
    }
}
