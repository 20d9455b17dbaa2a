package app.recipe.ui;

import android.content.Context;
import android.database.Cursor;

import app.db.DatabaseAccess;
import app.base.CursorTaskLoader;

/**
 * Background query chosen by kind: 0 loads the ingredients of the recipe named value, 1 loads
 * recipes whose category_name equals value, anything else runs searchItems with it.
 */
public final class RecipeCursorLoader extends CursorTaskLoader {
    public final int kind;
    public final DatabaseAccess database;
    public final String value;

    public RecipeCursorLoader(Context context, DatabaseAccess database, String value, int kind) {
        super(context);
        this.kind = kind;
        this.database = database;
        this.value = value;
    }

    @Override
    public final Cursor loadInBackground() {
        switch (this.kind) {
            case 0:
                return this.database.queryByColumn("ingredients", "recipe_name", this.value);
            case 1:
                return this.database.queryByColumn("recipes", "category_name", this.value);
            default:
                return this.database.searchItems(this.value);
        }
    }
}
