/*
 * Runnable that CategoryListFragment runs on its host's UI thread. It either forces a fresh list
 * build, or deletes every row of the items table and then reloads the list.
 */
package app.categories;

import app.db.DatabaseManager;

public final class DeferredAction implements Runnable {
    public final int kind;
    public final CategoryListFragment owner;

    public DeferredAction(CategoryListFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CategoryListFragment categoryListFragment = this.owner;
                // With the adapter cleared, the next onLoadFinished builds a new adapter and popup
                // instead of swapping the cursor.
                categoryListFragment.adapter = null;
                categoryListFragment.reloadCategories();
                return;
            default:
                CategoryListFragment fragment = this.owner;
                DatabaseManager manager = fragment.database;
                // Deleting with null clauses removes all rows. If the delete throws, the
                // transaction is never marked successful, so endTransaction rolls it back, and the
                // reload still runs afterwards.
                manager.database.beginTransaction();
                try {
                    manager.database.delete("items", null, null);
                    manager.database.setTransactionSuccessful();
                } catch (Exception e) {
                } finally {
                    manager.database.endTransaction();
                }
                fragment.reloadCategories();
                return;
        }
    }
}
