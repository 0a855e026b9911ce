/*
 * Connects FareScreen's eight @Bind fields, the done button and seven text views, to views found
 * on the source. bind runs findRequiredView then castView for each id in turn, reusing one View
 * local. unbind clears the same eight fields so the views are no longer referenced once the
 * activity is gone.
 */
package com.st.vanbardriver.RideClasses;

import android.view.View;

import butterknife.ButterKnife;

import com.st.vanbardriver.R;
import com.st.vanbardriver.Utils.TypefaceTextView;

public class FareScreen$$ViewBinder<T extends com.st.vanbardriver.RideClasses.FareScreen> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    // Each lookup must succeed; the field name passed along lets a failure message point at the
    // missing id, and castView converts to the field's declared TypefaceTextView type.
    view = finder.findRequiredView(source, R.id.btn_done, "field 'btn_done'");
    target.btn_done = finder.castView(view, R.id.btn_done, "field 'btn_done'");
    view = finder.findRequiredView(source, R.id.tv_fare, "field 'tv_fare'");
    target.tv_fare = finder.castView(view, R.id.tv_fare, "field 'tv_fare'");
    view = finder.findRequiredView(source, R.id.tv_distance, "field 'tv_distance'");
    target.tv_distance = finder.castView(view, R.id.tv_distance, "field 'tv_distance'");
    view = finder.findRequiredView(source, R.id.tv_source, "field 'tv_source'");
    target.tv_source = finder.castView(view, R.id.tv_source, "field 'tv_source'");
    view = finder.findRequiredView(source, R.id.tv_destination, "field 'tv_destination'");
    target.tv_destination = finder.castView(view, R.id.tv_destination, "field 'tv_destination'");
    view = finder.findRequiredView(source, R.id.tv_tripfare, "field 'tv_tripfare'");
    target.tv_tripfare = finder.castView(view, R.id.tv_tripfare, "field 'tv_tripfare'");
    view = finder.findRequiredView(source, R.id.tv_hst, "field 'tv_hst'");
    target.tv_hst = finder.castView(view, R.id.tv_hst, "field 'tv_hst'");
    view = finder.findRequiredView(source, R.id.tv_total_fare, "field 'tv_total_fare'");
    target.tv_total_fare = finder.castView(view, R.id.tv_total_fare, "field 'tv_total_fare'");
  }

  /**
   * This must clear exactly the fields bind filled; a field bound above but left out here keeps
   * its view referenced.
   */
  @Override public void unbind(T target) {
    target.btn_done = null;
    target.tv_fare = null;
    target.tv_distance = null;
    target.tv_source = null;
    target.tv_destination = null;
    target.tv_tripfare = null;
    target.tv_hst = null;
    target.tv_total_fare = null;
  }
}
