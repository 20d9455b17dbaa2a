/*
 * Sets the three view fields of a RecipesListFragment from the inflated layout in the constructor,
 * and clears them, together with its own reference to the fragment, in unbind.
 */
package com.brivelio.mobileshopper2.recipe;

import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import butterknife.Unbinder;

import com.brivelio.mobileshopper2.R;

/**
 * Binds the three views of RecipesListFragment by id. The quoted field names must match that
 * class's fields. unbind releases them.
 */
public class RecipesListFragment_ViewBinding implements Unbinder {
  private RecipesListFragment target;

  public RecipesListFragment_ViewBinding(RecipesListFragment target, View source) {
    this.target = target;
    target.mListView = butterknife.b.a_2.b(source, R.id.list, "field 'mListView'", ListView.class);
    target.mEmptyView = butterknife.b.a_2.b(source, R.id.empty, "field 'mEmptyView'", TextView.class);
    target.mCategorySpinner = butterknife.b.a_2.b(source, R.id.category, "field 'mCategorySpinner'", Spinner.class);
  }

  @Override
  public void unbind() {
    // The local copy lets the fields be cleared after the binding has already dropped its
    // reference to the fragment.
    RecipesListFragment target = this.target;
    this.target = null;
    target.mListView = null;
    target.mEmptyView = null;
    target.mCategorySpinner = null;
  }
}
