/*
 * Connects the AddVehicleDetail screen's fields to the views in its inflated layout. bind looks up
 * each view id in the source and stores that view, cast to the field's declared type, in the
 * matching field of the target, and unbind clears those same fields. Every view is looked up as
 * required, so a layout missing any of these ids fails at bind time instead of leaving a null
 * field.
 */
package com.st.vanbardriver.VehicleInfo;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.st.vanbardriver.R;
import com.st.vanbardriver.Utils.TypefaceTextView;

public class AddVehicleDetail$$ViewBinder<T extends com.st.vanbardriver.VehicleInfo.AddVehicleDetail>
        implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The string passed with each lookup names the field and appears in the exception raised
        // when the id is absent or the view has the wrong type.
        view = finder.findRequiredView(source, R.id.btn_next, "field 'btn_next'");
        target.btn_next = finder.castView(view, R.id.btn_next, "field 'btn_next'");
        view = finder.findRequiredView(source, R.id.et_brand, "field 'et_brand'");
        target.et_brand = finder.castView(view, R.id.et_brand, "field 'et_brand'");
        view = finder.findRequiredView(source, R.id.et_model, "field 'et_model'");
        target.et_model = finder.castView(view, R.id.et_model, "field 'et_model'");
        view = finder.findRequiredView(source, R.id.et_year, "field 'et_year'");
        target.et_year = finder.castView(view, R.id.et_year, "field 'et_year'");
        view = finder.findRequiredView(source, R.id.et_color, "field 'et_color'");
        target.et_color = finder.castView(view, R.id.et_color, "field 'et_color'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
        target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
        view = finder.findRequiredView(source, R.id.ll_skip, "field 'll_skip'");
        target.ll_skip = finder.castView(view, R.id.ll_skip, "field 'll_skip'");
        view = finder.findRequiredView(source, R.id.btn_save, "field 'btn_save'");
        target.btn_save = finder.castView(view, R.id.btn_save, "field 'btn_save'");
    }

    @Override
    public void unbind(T target) {
        // Setting the fields to null drops the screen's references to its views; this list must
        // cover the same fields that bind assigns.
        target.btn_next = null;
        target.et_brand = null;
        target.et_model = null;
        target.et_year = null;
        target.et_color = null;
        target.iv_back = null;
        target.ll_skip = null;
        target.btn_save = null;
    }
}
