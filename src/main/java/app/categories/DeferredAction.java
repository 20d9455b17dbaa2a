package app.categories;

import app.db.DatabaseManager;

/**
 * Posted by the fragment. Kind 0 drops the adapter and reloads; any other kind first clears the
 * items table.
 */
public final class DeferredAction implements Runnable {
    public final int kind;
    public final CategoryListFragment owner;

    public DeferredAction(CategoryListFragment owner, int i) {
        this.kind = i;
        this.owner = owner;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                CategoryListFragment categoryListFragment = this.owner;
                // With the adapter cleared, the next load builds a fresh one instead of swapping
                // the cursor.
                categoryListFragment.adapter = null;
                categoryListFragment.reloadCategories();
                return;
            default:
                CategoryListFragment categoryListFragment2 = this.owner;
                DatabaseManager databaseManager = categoryListFragment2.database;
                databaseManager.database.beginTransaction();
                try {
                    // Deletes every row of items in one transaction. On failure nothing is
                    // committed, and the list is reloaded anyway.
                    databaseManager.database.delete("items", null, null);
                    databaseManager.database.setTransactionSuccessful();
                } catch (Exception e) {
                } finally {
                    databaseManager.database.endTransaction();
                }
                categoryListFragment2.reloadCategories();
                return;
        }
    }
}
