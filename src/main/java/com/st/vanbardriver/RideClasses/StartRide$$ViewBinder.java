/*
 * Fills StartRide's four @Bind fields from the activity's views: the start button, the destination
 * text, the destination row and the Mapbox MapView. Each id is looked up as required and then cast
 * to the field's type. unbind sets all four back to null.
 */
package com.st.vanbardriver.RideClasses;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.mapbox.mapboxsdk.maps.MapView;
import com.st.vanbardriver.R;
import com.st.vanbardriver.Utils.TypefaceTextView;

public class StartRide$$ViewBinder<T extends com.st.vanbardriver.RideClasses.StartRide> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.btn_start, "field 'btn_start'");
    target.btn_start = finder.castView(view, R.id.btn_start, "field 'btn_start'");
    view = finder.findRequiredView(source, R.id.tv_destination, "field 'tv_destination'");
    target.tv_destination = finder.castView(view, R.id.tv_destination, "field 'tv_destination'");
    view = finder.findRequiredView(source, R.id.ll_destination, "field 'll_destination'");
    target.ll_destination = finder.castView(view, R.id.ll_destination, "field 'll_destination'");
    // The mapview field must be set by this point, because StartRide calls mapview.onCreate right
    // after ButterKnife.bind.
    view = finder.findRequiredView(source, R.id.mapview, "field 'mapview'");
    target.mapview = finder.castView(view, R.id.mapview, "field 'mapview'");
  }

  @Override public void unbind(T target) {
    target.btn_start = null;
    target.tv_destination = null;
    target.ll_destination = null;
    target.mapview = null;
  }
}
