/*
 * Fills the twelve view fields of a RegisterScreen from its inflated layout, and clears them on
 * unbind. Each field is found by resource id through the ButterKnife finder, which fails with the
 * quoted field name if the view is missing. The view is then cast to the field's declared type, so
 * a view of the wrong class also fails here. unbind nulls the same twelve fields.
 */
package com.st.vanbardriver.Activities;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.st.vanbardriver.R;
import com.st.vanbardriver.Utils.TypefaceTextView;

public class RegisterScreen$$ViewBinder<T extends RegisterScreen> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // In RegisterScreen btn_nextReg is declared as a TypefaceTextView, so that is the type
        // this cast produces.
        view = finder.findRequiredView(source, R.id.btn_nextReg, "field 'btn_nextReg'");
        target.btn_nextReg = finder.castView(view, R.id.btn_nextReg, "field 'btn_nextReg'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
        target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
        // sp_country must be bound before RegisterScreen attaches its adapter and selection
        // listener to it.
        view = finder.findRequiredView(source, R.id.sp_country, "field 'sp_country'");
        target.sp_country = finder.castView(view, R.id.sp_country, "field 'sp_country'");
        view = finder.findRequiredView(source, R.id.et_email, "field 'et_email'");
        target.et_email = finder.castView(view, R.id.et_email, "field 'et_email'");
        view = finder.findRequiredView(source, R.id.et_password, "field 'et_password'");
        target.et_password = finder.castView(view, R.id.et_password, "field 'et_password'");
        view = finder.findRequiredView(source, R.id.et_fname, "field 'et_fname'");
        target.et_fname = finder.castView(view, R.id.et_fname, "field 'et_fname'");
        view = finder.findRequiredView(source, R.id.et_lname, "field 'et_lname'");
        target.et_lname = finder.castView(view, R.id.et_lname, "field 'et_lname'");
        view = finder.findRequiredView(source, R.id.et_mobile, "field 'et_mobile'");
        target.et_mobile = finder.castView(view, R.id.et_mobile, "field 'et_mobile'");
        view = finder.findRequiredView(source, R.id.ll_signin, "field 'll_signin'");
        target.ll_signin = finder.castView(view, R.id.ll_signin, "field 'll_signin'");
        // All three password rows are bound so that RegisterScreen can hide them together for an
        // account that is already signed in.
        view = finder.findRequiredView(source, R.id.ll_pswrd, "field 'll_pswrd'");
        target.ll_pswrd = finder.castView(view, R.id.ll_pswrd, "field 'll_pswrd'");
        view = finder.findRequiredView(source, R.id.ll_pswrd1, "field 'll_pswrd1'");
        target.ll_pswrd1 = finder.castView(view, R.id.ll_pswrd1, "field 'll_pswrd1'");
        view = finder.findRequiredView(source, R.id.ll_pswrd2, "field 'll_pswrd2'");
        target.ll_pswrd2 = finder.castView(view, R.id.ll_pswrd2, "field 'll_pswrd2'");
    }

    /**
     * Once this runs, any handler that still reads these fields meets null.
     */
    @Override public void unbind(T target) {
        target.btn_nextReg = null;
        target.iv_back = null;
        target.sp_country = null;
        target.et_email = null;
        target.et_password = null;
        target.et_fname = null;
        target.et_lname = null;
        target.et_mobile = null;
        target.ll_signin = null;
        target.ll_pswrd = null;
        target.ll_pswrd1 = null;
        target.ll_pswrd2 = null;
    }
}
