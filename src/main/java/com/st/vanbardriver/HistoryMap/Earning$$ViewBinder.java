/*
 * Binds the six views of an Earning screen: the three amount texts, the back icon and the two
 * texts that open the daily and weekly lists. bind finds each required view by id in the source,
 * casts it to the field's declared type and assigns it, failing with the quoted field name if one
 * is missing. unbind nulls the same six fields.
 */
package com.st.vanbardriver.HistoryMap;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.st.vanbardriver.R;
import com.st.vanbardriver.Utils.TypefaceTextView;

public class Earning$$ViewBinder<T extends com.st.vanbardriver.HistoryMap.Earning> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_week, "field 'tv_week'");
    target.tv_week = finder.castView(view, R.id.tv_week, "field 'tv_week'");
    view = finder.findRequiredView(source, R.id.tv_daily, "field 'tv_daily'");
    target.tv_daily = finder.castView(view, R.id.tv_daily, "field 'tv_daily'");
    view = finder.findRequiredView(source, R.id.tv_year, "field 'tv_year'");
    target.tv_year = finder.castView(view, R.id.tv_year, "field 'tv_year'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
    view = finder.findRequiredView(source, R.id.ll_dEarn, "field 'll_dEarn'");
    target.ll_dEarn = finder.castView(view, R.id.ll_dEarn, "field 'll_dEarn'");
    view = finder.findRequiredView(source, R.id.ll_week, "field 'll_week'");
    target.ll_week = finder.castView(view, R.id.ll_week, "field 'll_week'");
  }

  /**
   * Clearing the fields drops this binder's references to the screen's views.
   */
  @Override public void unbind(T target) {
    target.tv_week = null;
    target.tv_daily = null;
    target.tv_year = null;
    target.iv_back = null;
    target.ll_dEarn = null;
    target.ll_week = null;
  }
}
