/*
 * Fills and clears the holder's title field: bind looks up the title view in the given row, and
 * unbind sets the field back to null.
 */
package com.kr.drugs.adapters;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.kr.drugs.R;

public class OtherSearchAdapter$ViewHolder$$ViewBinder<T extends OtherSearchAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // This is a required lookup, so a row without this id makes the finder fail here.
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
  }

  @Override public void unbind(T target) {
    target.title = null;
  }
}
