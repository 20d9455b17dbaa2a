package app.base;

import android.content.Context;
import android.database.Cursor;
import android.view.View;

import androidx.cursoradapter.widget.SimpleCursorAdapter;

/**
 * A SimpleCursorAdapter whose row binder is the {@code delegate} field, so subclasses can set it
 * after the super constructor has run.
 */
public class CursorAdapterBase extends SimpleCursorAdapter {
    public SimpleCursorAdapter.ViewBinder delegate;

    public CursorAdapterBase(Context context, int layout, Cursor cursor, String[] from, int[] to) {
        super(context, layout, cursor, from, to);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        setViewBinder(delegate);
        super.bindView(view, context, cursor);
    }
}
