/*
 * Binds the three views of a DailyEarning screen. bind finds each required view by id in the
 * source, casts it to the target field's type and assigns it, and the quoted field name is used in
 * the failure message if the view is absent. unbind sets the same fields back to null.
 */
package com.st.vanbardriver.HistoryMap;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.st.vanbardriver.R;
import com.st.vanbardriver.Utils.TypefaceTextView;

public class DailyEarning$$ViewBinder<T extends com.st.vanbardriver.HistoryMap.DailyEarning> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.earning_list, "field 'earning_list'");
    target.earning_list = finder.castView(view, R.id.earning_list, "field 'earning_list'");
    view = finder.findRequiredView(source, R.id.tv_noride, "field 'tv_noride'");
    target.tv_noride = finder.castView(view, R.id.tv_noride, "field 'tv_noride'");
  }

  @Override public void unbind(T target) {
    target.iv_back = null;
    target.earning_list = null;
    target.tv_noride = null;
  }
}
