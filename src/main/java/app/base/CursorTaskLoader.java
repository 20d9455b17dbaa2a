package app.base;

import android.content.Context;
import android.database.Cursor;

import androidx.loader.content.AsyncTaskLoader;

/**
 * The AsyncTaskLoader&lt;Cursor&gt; plumbing the cursor loaders share: each start loads afresh, and
 * the subclass only says what to query in loadInBackground.
 */
public abstract class CursorTaskLoader extends AsyncTaskLoader<Cursor> {
    public Cursor cursor;

    public CursorTaskLoader(Context context) {
        super(context);
    }

    @Override
    protected final void onStartLoading() {
        forceLoad();
    }

    /**
     * The replaced cursor is closed once the new one is handed over; a result that arrives after a
     * reset is closed at once.
     */
    @Override
    public final void deliverResult(Cursor newCursor) {
        if (isReset()) {
            if (newCursor != null) {
                newCursor.close();
            }
            return;
        }
        Cursor oldCursor = this.cursor;
        this.cursor = newCursor;
        if (isStarted()) {
            super.deliverResult(newCursor);
        }
        if (oldCursor != null && oldCursor != newCursor && !oldCursor.isClosed()) {
            oldCursor.close();
        }
    }

    @Override
    protected final void onReset() {
        cancelLoad();
        if (this.cursor != null && !this.cursor.isClosed()) {
            this.cursor.close();
        }
        this.cursor = null;
    }
}
