/*
 * Wires the SelectVehicle screen's six view fields to their layout views. bind looks up each view
 * by its resource id in the given source and casts it to the field's declared type. unbind clears
 * the same six fields. ButterKnife.bind(this) in SelectVehicle's onCreate drives bind, so the
 * fields can be used only after that call.
 */
package com.st.vanbardriver.VehicleInfo;

import android.view.View;

import butterknife.ButterKnife;

import com.st.vanbardriver.R;

public class SelectVehicle$$ViewBinder<T extends com.st.vanbardriver.VehicleInfo.SelectVehicle> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field if the layout lacks that id, so
    // every one of these ids must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
    target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
    view = finder.findRequiredView(source, R.id.iv_g4, "field 'iv_g4'");
    target.iv_g4 = finder.castView(view, R.id.iv_g4, "field 'iv_g4'");
    view = finder.findRequiredView(source, R.id.iv_g6, "field 'iv_g6'");
    target.iv_g6 = finder.castView(view, R.id.iv_g6, "field 'iv_g6'");
    view = finder.findRequiredView(source, R.id.ll_G4, "field 'll_G4'");
    target.ll_G4 = finder.castView(view, R.id.ll_G4, "field 'll_G4'");
    view = finder.findRequiredView(source, R.id.ll_G6, "field 'll_G6'");
    target.ll_G6 = finder.castView(view, R.id.ll_G6, "field 'll_G6'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
  }

  @Override
  public void unbind(T target) {
    target.btn_next = null;
    target.iv_g4 = null;
    target.iv_g6 = null;
    target.ll_G4 = null;
    target.ll_G6 = null;
    target.iv_back = null;
  }
}
