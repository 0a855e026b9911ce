/*
 * Wires AlertRideCancel's two @Bind fields to its views: bind looks up each id as a required view
 * on the source and casts it into the field, and unbind sets both fields back to null so the
 * activity no longer holds the views.
 */
package com.st.vanbardriver.RideClasses;

import android.view.View;

import butterknife.ButterKnife;

import com.st.vanbardriver.R;
import com.st.vanbardriver.Utils.TypefaceTextView;

public class AlertRideCancel$$ViewBinder<T extends com.st.vanbardriver.RideClasses.AlertRideCancel> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_ok, "field 'btn_ok'");
    target.btn_ok = finder.castView(view, R.id.btn_ok, "field 'btn_ok'");
    view = finder.findRequiredView(source, R.id.tv_title, "field 'tv_title'");
    target.tv_title = finder.castView(view, R.id.tv_title, "field 'tv_title'");
  }

  @Override public void unbind(T target) {
    target.btn_ok = null;
    target.tv_title = null;
  }
}
