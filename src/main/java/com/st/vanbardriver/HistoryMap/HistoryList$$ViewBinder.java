/*
 * Butter Knife view binder for HistoryList. bind looks up the required history_list and iv_back
 * views in source and casts each onto the matching target field. unbind clears both fields so the
 * activity no longer holds its views.
 */
package com.st.vanbardriver.HistoryMap;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.st.vanbardriver.R;

public class HistoryList$$ViewBinder<T extends com.st.vanbardriver.HistoryMap.HistoryList> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.history_list, "field 'history_list'");
    target.history_list = finder.castView(view, R.id.history_list, "field 'history_list'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
  }

  @Override public void unbind(T target) {
    target.history_list = null;
    target.iv_back = null;
  }
}
