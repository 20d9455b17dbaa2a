package app.recipe.ui;

import android.content.Context;
import android.database.Cursor;

import app.db.DatabaseAccess;
import app.base.CursorTaskLoader;

/**
 * Background query chosen by kind: 0 loads ingredients of the recipe, 1 loads recipes whose
 * category_name equals recipeName, anything else runs searchItems with it.
 */
public final class RecipeCursorLoader extends CursorTaskLoader {
    public final int kind;
    public final DatabaseAccess database;
    public final String recipeName;

    public RecipeCursorLoader(Context context, DatabaseAccess databaseAccess, String str, int i) {
        super(context);
        this.kind = i;
        this.database = databaseAccess;
        this.recipeName = str;
    }

    @Override
    public final Cursor loadInBackground() {
        switch (this.kind) {
            case 0:
                return this.database.queryByColumn("ingredients", "recipe_name", this.recipeName);
            case 1:
                return this.database.queryByColumn("recipes", "category_name", this.recipeName);
            default:
                return this.database.searchItems(this.recipeName);
        }
    }
}
