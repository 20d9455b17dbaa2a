// The viewpager2 FragmentStateAdapter internals that the shrinker had inlined into ShopperPagerAdapter;
// kept out of the build (the app uses androidx.viewpager2.adapter.FragmentStateAdapter itself).
package app.ui;

import A.l_2;

import A0.e;
import A0.g_2;

import L.O_2;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.lifecycle.k_2;
import androidx.lifecycle.r_2;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import app.categories.CategoryListFragment;
import app.recipe.ui.RecipeListFragment;

import b0.I_2;
import b0.q_2;
import b0.x_2;

import cart.CartFragment;

import com.brivelio.mobileshopper2.MobileShopper;

import g.j_2;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import o.f_2;

import q0.X_2;
import q0.z_2;

/**
 * A three-page adapter that keeps one fragment per page. fragments maps item id to fragment,
 * savedStates keeps state bundles of removed fragments, and viewHolderIds maps item id to the
 * container view id of its bound holder. Binding creates the page's fragment and attaching places
 * it into the holder's FrameLayout. Recycling and updateFragments remove fragments that are no
 * longer bound and save their state so a recreated fragment starts from it. Item ids equal
 * positions, so only ids 0 to 2 are valid.
 */
public final class ShopperPagerAdapter extends z_2 {

    /**
     * String resource IDs, one per page.
     */
    public static final int[] TAB_LABEL_RES = new int[] {
            2131886152, 2131886500, 2131886409 };

    public final int pageCount;
    public final j_2 hostActivity;
    public final I_2 fragmentManager;
    public final r_2 lifecycle;
    /**
     * Keyed by item id; e fills it lazily with at most one fragment per id, and removeFragment
     * drops entries.
     */
    public final f_2 fragments = new f_2();
    /**
     * Filled by removeFragment for valid ids only and read by e as the initial bundle of a newly
     * created fragment; entries for invalid ids are discarded.
     */
    public final f_2 savedStates = new f_2();
    /**
     * Item id to generated container view id; findItemIdForView searches it by value, so one view
     * id must not appear under two ids.
     */
    public final f_2 viewHolderIds = new f_2();

    /**
     * Non-null only between d and g; d throws if it is still set, so the adapter serves one
     * RecyclerView at a time.
     */
    public A0.f_2 mediator;
    // while set, updateFragments only drops fragments of invalid positions
    public boolean isRestoring = false;
    // set when a fragment could not be removed because the state was already saved
    public boolean needsRefresh = false;

    public ShopperPagerAdapter(int pageCount, MobileShopper shopper, I_2 fragmentManager) {
        super();

        this.fragmentManager = fragmentManager;
        // lifecycle is where d registers the mediator's observer and where attachFragment
        // registers its retry when a commit is not possible.
        lifecycle = shopper.r;

        // stable IDs
        k(true);

        this.pageCount = pageCount;
        hostActivity = shopper;
    }

    /**
     * Makes view the only child of layout. Precondition: layout holds at most one child. If the
     * view already sits in layout nothing changes; otherwise any other child is cleared and the
     * view is detached from its old parent first, since addView refuses a view that still has a
     * parent.
     */
    public static void attachViewToLayout(View view, FrameLayout layout) {
        if (layout.getChildCount() > 1) {
            throw new IllegalStateException("Design assumption violated.");
        }

        if (view.getParent() == layout) {
            return;
        }

        if (layout.getChildCount() > 0) {
            layout.removeAllViews();
        }

        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }

        layout.addView(view);
    }

    /**
     * Only 0, 1 and 2 pass; for example 3 or -1 fail, and the fragments and saved state under such
     * ids are discarded.
     */
    public static boolean isValidPosition(long itemId) {
        return itemId >= 0L && itemId < 3;
    }

    @Override
    public final int a() {
        // The count is fixed at 3 and does not read pageCount.
        return 3;
    }

    // item IDs are the positions
    @Override
    public final long b(int position) {
        return position;
    }

    /**
     * Creates the mediator and registers its listeners; undone by {@link #g}.
     */
    @Override
    public final void d(RecyclerView recyclerView) {
        if (mediator != null) {
            throw new IllegalArgumentException();
        }

        // The mediator hooks three sources: a listener appended to the pager's list, an observer
        // on this adapter's observable a, and an observer on lifecycle. g removes exactly these
        // three.
        A0.f_2 newMediator = new A0.f_2(this);
        mediator = newMediator;
        ViewPager2 pager = newMediator.d = A0.f_2.a(recyclerView);
        A0.d_2 pageListener = newMediator.a = new A0.d_2(newMediator);
        ((ArrayList) pager.q.b).add(pageListener);
        e dataListener = newMediator.b = new e(0, newMediator);
        a.registerObserver(dataListener);
        r0.a_2 observer = newMediator.c = new r0.a_2(1, newMediator);
        lifecycle.a(observer);
    }

    @Override
    public final void e(X_2 rvHolder, int position) {
        var fHolder = (g_2) rvHolder;
        long holderItemId = fHolder.e;
        var container = (FrameLayout) fHolder.a;
        int viewHolderId = container.getId();
        // If this container was bound to another item, that item's fragment is removed and its
        // mapping dropped, so each container view id stays tied to one item.
        Long itemId = findItemIdForView(viewHolderId);

        if (itemId != null && itemId != holderItemId) {
            removeFragment(itemId);
            viewHolderIds.f(itemId);
        }

        viewHolderIds.e(holderItemId, viewHolderId);

        // Fragments are keyed by position: 0 gets CategoryListFragment, 1 RecipeListFragment, and
        // any other position CartFragment.
        long key = position;
        // if a fragment hasn't been stored for this position
        if (fragments.c(key) < 0) {
            b0.r_2 fragment;

            switch (position) {
                case 0:
                    fragment = new CategoryListFragment();

                    break;
                case 1:
                    fragment = new RecipeListFragment();

                    break;
                default:
                    fragment = new CartFragment();
            }

            // State saved by an earlier removeFragment for this position is handed to the new
            // fragment before it is stored; with none saved, the fragment gets a null bundle.
            q_2 savedFragmentState = (q_2) savedStates.b(key);

            if (fragment.F != null) {
                throw new IllegalStateException("Fragment already added");
            }

            Bundle bundle = savedFragmentState != null ? savedFragmentState.e : null;

            fragment.p = bundle;
            fragments.e(key, fragment);
        }

        // class initialization only
        WeakHashMap ignoredMap = O_2.a;

        // For a container already in a window, attaching is left to a layout-change listener built
        // from this adapter, the container and the holder; such a container must not have a parent
        // yet.
        if (container.isAttachedToWindow()) {
            if (container.getParent() != null) {
                throw new IllegalStateException("Design assumption violated.");
            }

            container.addOnLayoutChangeListener(new A0.a_2(this, container, fHolder));
        }

        // Ends with a sweep so fragments whose holders were rebound elsewhere do not linger.
        updateFragments();
    }

    @Override
    public final X_2 f(ViewGroup parent, int viewType) {
        // class initialization only
        int ignored = g_2.t;
        // Each page is a new FrameLayout sized MATCH_PARENT both ways (-1).
        View view = new FrameLayout(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(-1, -1));
        WeakHashMap ignoredMap = O_2.a;
        // The generated id is the key of viewHolderIds, so every container needs a distinct one.
        view.setId(View.generateViewId());
        view.setSaveEnabled(false);

        return new g_2(view);
    }

    /**
     * Unregisters the mediator's listeners added in {@link #d}.
     */
    @Override
    public final void g(RecyclerView recyclerView) {
        A0.f_2 current = mediator;
        // getClass() throws NullPointerException when mediator is null, that is, when g runs
        // without a matching d.
        current.getClass();
        ViewPager2 pager = A0.f_2.a(recyclerView);
        A0.d_2 pageListener = current.a;
        ((ArrayList) pager.q.b).remove(pageListener);
        e dataListener = current.b;
        ShopperPagerAdapter adapter = current.f;
        adapter.a.unregisterObserver(dataListener);
        r0.a_2 observer = current.c;
        adapter.lifecycle.f(observer);
        current.d = null;
        mediator = null;
    }

    @Override
    public final boolean h(X_2 holder) {
        g_2 fHolder = (g_2) holder;

        return true;
    }

    @Override
    public final void i(X_2 holder) {
        // Once the holder's view is attached, its fragment is placed into the container; the sweep
        // then clears unbound fragments.
        attachFragment((g_2) holder);
        updateFragments();
    }

    @Override
    public final void j(X_2 viewHolder) {
        // On recycle, the fragment of the item this container showed is removed and its mapping
        // dropped.
        Long itemId = findItemIdForView(((FrameLayout) ((g_2) viewHolder).a).getId());

        if (itemId != null) {
            removeFragment(itemId);
            viewHolderIds.f(itemId);
        }
    }

    /**
     * Removes fragments of invalid positions and, unless restoring, fragments that are
     * neither bound to a view holder nor showing a view.
     */
    public final void updateFragments() {
        // The sweep runs only after a removal was deferred (needsRefresh) and only while
        // fragmentManager.M() is false, the same condition that made removeFragment defer.
        if (!needsRefresh || fragmentManager.M()) {
            return;
        }

        // Ids are only collected during the scans and removed afterwards, because removeFragment
        // changes fragments while the loops index into it.
        o.e removalSet = new o.e(0);

        for (int i2 = 0; i2 < fragments.g(); i2++) {
            long itemId = fragments.d(i2);

            // Invalid ids are collected even while restoring, and their holder mapping is dropped
            // at once.
            if (!isValidPosition(itemId)) {
                removalSet.add(itemId);
                viewHolderIds.f(itemId);
            }
        }

        if (!isRestoring) {
            needsRefresh = false;

            for (int i = 0; i < fragments.g(); i++) {
                long itemId = fragments.d(i);

                // An id with no bound holder is removed unless its fragment's view still has a
                // parent. For example, with fragments 0, 1 and 2, holders bound for 1 and 2, and
                // fragment 0's view detached, only 0 is removed.
                if (viewHolderIds.c(itemId) < 0) {
                    var fragment = (b0.r_2) fragments.b(itemId);

                    if (fragment != null) {
                        View view = fragment.S;

                        // keep fragments whose view is still attached
                        if (view != null && view.getParent() != null) {
                            continue;
                        }
                    }

                    removalSet.add(itemId);
                }
            }
        }

        o.a_2 it = new o.a_2(removalSet);

        while (it.hasNext()) {
            removeFragment((Long) it.next());
        }
    }

    /**
     * @return the item ID bound to the view with the given ID, or {@code null}
     */
    public final Long findItemIdForView(int key) {
        Long itemId = null;

        // Every entry is scanned instead of stopping at the first match, so a view id recorded
        // under two items is detected and throws.
        for (int i = 0; i < viewHolderIds.g(); ++i) {
            if (((Integer) viewHolderIds.h(i)).intValue() == key) {
                if (itemId != null) {
                    throw new IllegalStateException("Design assumption violated: a ViewHolder can only be bound to one item at a time.");
                }

                itemId = viewHolderIds.d(i);
            }
        }
        return itemId;
    }

    /**
     * Places the fragment of the holder's item into the holder's container, adding the
     * fragment to the fragment manager first if needed.
     */
    public final void attachFragment(g_2 fHolder) {
        long fHolderItemId = fHolder.e;
        var fragment = (b0.r_2) fragments.b(fHolderItemId);

        if (fragment == null) {
            throw new IllegalStateException("Design assumption violated.");
        }

        FrameLayout container = (FrameLayout) fHolder.a;
        var requestView = fragment.S;

        // A fragment with a view must have z() true. The branches then handle z() true without a
        // view, with a view under some parent, and with a parentless view, and then z() false with
        // or without a commit being possible.
        if (!fragment.z() && requestView != null) {
            throw new IllegalStateException("Design assumption violated.");
        }

        // added, but its view hasn't been created yet
        if (fragment.z() && requestView == null) {
            // There is no view to move yet, so a callback holding the fragment and container is
            // added to a list on fragmentManager for later.
            l_2 callback = new l_2(this, fragment, container, 1);
            ((CopyOnWriteArrayList) fragmentManager.l.p).add(new x_2(callback));
        }
        // added, and its view already has a parent
        else if (fragment.z() && requestView.getParent() != null) {
            // A view already in this container needs nothing; a view under another parent is
            // moved.
            if (requestView.getParent() == container) {
                return;
            }

            attachViewToLayout(requestView, container);
        }
        else if (fragment.z()) {
            attachViewToLayout(requestView, container);
        }
        // not added and the state is already saved: retry later
        else if (fragmentManager.M()) {
            // When M() is true the fragment cannot be added now; unless fragmentManager.G is set,
            // an observer holding the holder is added to lifecycle to retry.
            if (fragmentManager.G) {
                return;
            }

            lifecycle.a(new A0.b_2(this, fHolder));
        }
        // not added: add it now
        else {
            // The callback is added before the transaction is handed over, so it is in place when
            // the fragment's view appears.
            l_2 callback = new l_2(this, fragment, container, 1);
            ((CopyOnWriteArrayList) fragmentManager.l.p).add(new x_2(callback));

            b0.a_2 ft = new b0.a_2(fragmentManager);

            // The tag is "f" plus fHolder.e, for example "f1" when that value is 1.
            ft.e(0, fragment, "f" + fHolder.e, 1);
            // The fragment's lifecycle is capped at STARTED by this transaction.
            ft.h(fragment, k_2.STARTED);

            if (ft.g) {
                throw new IllegalStateException("This transaction is already being added to the back stack");
            }

            ft.h = false;
            ft.q.z(ft, false);

            mediator.b(false);
        }
    }

    /**
     * Does nothing for an id without a fragment. Otherwise it detaches the fragment's view, then
     * takes one of three paths: forget a fragment whose z() is false, defer while M() is true, or
     * save its state (valid ids only) and commit a removal transaction.
     */
    public final void removeFragment(long keyToRemove) {
        f_2 fragmentArray = fragments;
        var fragment = (b0.r_2) fragmentArray.b(keyToRemove);

        if (fragment == null) {
            return;
        }

        View view = fragment.S;

        if (view != null) {
            ViewParent parent = view.getParent();

            if (parent != null) {
                ((FrameLayout) parent).removeAllViews();
            }
        }

        // Saved state under an invalid id is dropped, so nothing created later under that id can
        // start from it.
        if (!isValidPosition(keyToRemove)) {
            savedStates.f(keyToRemove);
        }

        if (!fragment.z()) {
            fragmentArray.f(keyToRemove);

            return;
        }
        // the removal is retried by updateFragments
        else if (fragmentManager.M()) {
            // The entry stays in fragments; needsRefresh makes the next updateFragments try the
            // removal again.
            needsRefresh = true;
            return;
        }

        // keep the saved state of fragments at valid positions
        if (fragment.z() && isValidPosition(keyToRemove)) {
            // The state comes from the manager's entry under fragment.s, and that entry must hold
            // this same fragment; otherwise the error goes to d0.
            String who = fragment.s;
            b0.O_2 fragmentStateManager =
                    (b0.O_2) ((HashMap) fragmentManager.c.p).get(who);
            q_2 savedState = null;
            b0.r_2 stateFragment;

            if (fragmentStateManager == null ||
                    !(stateFragment = fragmentStateManager.c).equals(fragment)) {
                fragmentManager.d0(
                        new IllegalStateException(
                           D.e.n("Fragment ", fragment, " is not currently in the FragmentManager")));

                throw null;
            }

            // A bundle is captured only when stateFragment.e_2 is above -1; otherwise null is
            // stored and e later creates the fragment without a bundle.
            if (stateFragment.e_2 > -1) {
                Bundle bundle = fragmentStateManager.o();

                if (bundle != null) {
                    savedState = new q_2(bundle);
                }
            }

            savedStates.e(keyToRemove, savedState);
        }

        b0.a_2 ft = new b0.a_2(fragmentManager);

        ft.g(fragment);

        if (ft.g) {
            throw new IllegalStateException("This transaction is already being added to the back stack");
        }

        ft.h = false;
        ft.q.z(ft, false);

        // The entry is dropped only after the transaction is handed over, so an exception above
        // leaves it in fragments.
        fragmentArray.f(keyToRemove);
    }
}
