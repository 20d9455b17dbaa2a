/*
 * Feeds ViewPager2 a fixed three pages, building a new fragment for a position when the pager asks
 * for one. Page state is managed by FragmentStateAdapter through the given FragmentManager and the
 * activity's lifecycle.
 */
package app.ui;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import app.categories.CategoryListFragment;
import app.recipe.ui.RecipeListFragment;

import cart.CartFragment;

import com.brivelio.mobileshopper2.MobileShopper;

/**
 * Three-page ViewPager2 adapter: categories, recipes and the cart.
 */
public final class ShopperPagerAdapter extends FragmentStateAdapter {

    /**
     * String resource IDs, one per page.
     */
    public static final int[] TAB_LABEL_RES = new int[] {
            2131886152, 2131886500, 2131886409 };

    public final int listMode;
    public final MobileShopper hostActivity;

    public ShopperPagerAdapter(int listMode, MobileShopper shopper, FragmentManager fragmentManager) {
        // Ties the adapter to the activity's lifecycle, so fragment state follows it.
        super(fragmentManager, shopper.getLifecycle());

        this.listMode = listMode;
        hostActivity = shopper;
    }

    @Override
    public final int getItemCount() {
        // Fixed at 3, matching the three labels in TAB_LABEL_RES and the three branches of
        // createFragment.
        return 3;
    }

    @Override
    public final Fragment createFragment(int position) {
            // Returns a fresh instance on each call; FragmentStateAdapter restores saved state
            // onto it.
            Fragment fragment;

            switch (position) {
                case 0:
                    fragment = new CategoryListFragment();

                    break;
                case 1:
                    fragment = new RecipeListFragment();

                    break;
                // Any position other than 0 or 1 maps to the cart, so position 2 and out-of-range
                // values both give CartFragment.
                default:
                    fragment = new CartFragment();
            }

            return fragment;
    }
}
