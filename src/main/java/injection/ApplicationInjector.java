/*
 * Builds the app's Dagger graph and injects the app with it. inject() creates Graph through its
 * factory, binding the Application instance, stores it in the app's component field and then
 * injects the app's own members. Graph is a singleton-scoped component over
 * AndroidSupportInjectionModule and Bindings. Its extra inject methods serve classes that are
 * injected by an explicit call on the component. Bindings supplies the single bus and declares a
 * dagger-android injector for each listed activity, service, provider and fragment.
 */
package injection;

import android.app.Application;

import app.categories.CategoryAdapterDelegate;
import app.categories.CategoryListFragment;
import app.categoryitems.CategoryItemsAdapterDelegate;
import app.db.DatabaseBackup;
import app.db.DatabaseImporter;
import app.db.DatabaseManager;
import app.dialog.AboutDialog;
import app.dialog.TermsDialog;
import app.dialog.WelcomeDialog;
import app.recipe.ui.CategoryRowBinder;
import app.recipe.ui.RecipeListFragment;
import app.recipe.ui.RecipeRowBinder;
import app.shopper.SettingsFragment;

import cart.CartFragment;

import com.brivelio.mobileshopper2.MobileShopper;
import com.brivelio.mobileshopper2.MobileShopperApp;
import com.brivelio.mobileshopper2.categoryitems.CategoryItemsListActivity;
import com.brivelio.mobileshopper2.misc.CustomSuggestionProvider;
import com.brivelio.mobileshopper2.recipe.RecipeActivity;
import com.brivelio.mobileshopper2.recipe.RecipeCategoriesListActivity;
import com.brivelio.mobileshopper2.search.SearchActivity;
import com.brivelio.mobileshopper2.settings.AislesListActivity;
import com.brivelio.mobileshopper2.settings.CombinedSettingsActivity;
import com.brivelio.mobileshopper2.settings.UnitsListActivity;
import com.brivelio.mobileshopper2.wearable.DataLayerListenerService;

import com.squareup.otto.Bus;
import com.squareup.otto.ThreadEnforcer;

import dagger.BindsInstance;
import dagger.Provides;
import dagger.android.AndroidInjector;
import dagger.android.ContributesAndroidInjector;
import dagger.android.support.AndroidSupportInjectionModule;

import javax.inject.Singleton;

/** Builds the app's Dagger component and injects the application with it. */
public final class ApplicationInjector {

    private final MobileShopperApp application;

    public ApplicationInjector(MobileShopperApp application) {
        this.application = application;
    }

    /**
     * Stores the component on the app before injecting its members, so the app already holds its
     * graph when its fields are set. A second call would build a new graph with its own
     * singletons, such as a second Bus.
     */
    public void inject(MobileShopperApp app) {
        app.component = DaggerApplicationInjector_Graph.factory().create(application);
        app.component.inject(app);
    }

    @Singleton
    @dagger.Component(modules = {AndroidSupportInjectionModule.class, Bindings.class})
    public interface Graph extends AndroidInjector<MobileShopperApp> {
        // These members-injection methods are for classes that dagger-android does not inject.
        // Each such class must call one of them on the component itself, and a class not listed
        // here cannot be injected this way.
        void inject(DatabaseManager target);
        void inject(DatabaseBackup target);
        void inject(DatabaseImporter target);
        void inject(AboutDialog target);
        void inject(TermsDialog target);
        void inject(WelcomeDialog target);
        void inject(SettingsFragment target);
        void inject(RecipeRowBinder target);
        void inject(CategoryRowBinder target);
        void inject(CategoryItemsAdapterDelegate target);
        void inject(CategoryAdapterDelegate target);

        // Binding the Application as an instance lets anything in the graph request Application
        // without a module that provides it.
        @dagger.Component.Factory
        interface Factory {
            Graph create(@BindsInstance Application application);
        }
    }

    /**
     * Dagger reads this module at compile time, and its abstract methods are never called at
     * runtime.
     */
    @dagger.Module
    public abstract static class Bindings {
        // One bus for every screen; the watch service posts from a binder thread.
        @Provides @Singleton static Bus bus() { return new Bus(ThreadEnforcer.ANY); }

        /**
         * Each method makes Dagger generate a subcomponent and register its factory for
         * dagger-android. A type missing from this list fails at runtime when it asks to be
         * injected, since no injector factory is bound for it.
         */
        @ContributesAndroidInjector abstract MobileShopper mobileShopper();
        @ContributesAndroidInjector abstract CategoryItemsListActivity categoryItemsListActivity();
        @ContributesAndroidInjector abstract RecipeActivity recipeActivity();
        @ContributesAndroidInjector abstract RecipeCategoriesListActivity recipeCategoriesListActivity();
        @ContributesAndroidInjector abstract AislesListActivity aislesListActivity();
        @ContributesAndroidInjector abstract UnitsListActivity unitsListActivity();
        @ContributesAndroidInjector abstract CombinedSettingsActivity combinedSettingsActivity();
        @ContributesAndroidInjector abstract SearchActivity searchActivity();
        /**
         * The service is listed like the activities, so its onCreate can inject itself through the
         * application's injector.
         */
        @ContributesAndroidInjector abstract DataLayerListenerService dataLayerListenerService();
        @ContributesAndroidInjector abstract CustomSuggestionProvider customSuggestionProvider();
        @ContributesAndroidInjector abstract CategoryListFragment categoryListFragment();
        @ContributesAndroidInjector abstract RecipeListFragment recipeListFragment();
        @ContributesAndroidInjector abstract CartFragment cartFragment();
    }
}
