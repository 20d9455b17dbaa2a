package com.brivelio.mobileshopper2.recipe;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivelio.mobileshopper2.R;

/**
 * Binds the three views of RecipesListFragment by id. The quoted field names must match that
 * class's fields.
 */
public class RecipesListFragment_ViewBinding implements Unbinder {
  public RecipesListFragment_ViewBinding(RecipesListFragment target, View source) {
    target.mListView = butterknife.b.a_2.b(source, R.id.list, "field 'mListView'", ListView.class);
    target.mEmptyView = butterknife.b.a_2.b(source, R.id.empty, "field 'mEmptyView'", TextView.class);
    target.mCategorySpinner = butterknife.b.a_2.b(source, R.id.category, "field 'mCategorySpinner'", Spinner.class);
  }
}
