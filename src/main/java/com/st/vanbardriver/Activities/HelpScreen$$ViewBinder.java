/*
 * Connects the six view fields of a HelpScreen to the views of its inflated layout, and clears
 * them again. bind looks each field up by resource id through the ButterKnife finder and casts it
 * to the field's type. The finder raises an error when a view is missing. unbind sets the same six
 * fields back to null.
 */
package com.st.vanbardriver.Activities;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;

import com.st.vanbardriver.R;
import com.st.vanbardriver.Utils.TypefaceTextView;

public class HelpScreen$$ViewBinder<T extends HelpScreen> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted string names the field in the error that is raised when source has no view
        // with this id.
        view = finder.findRequiredView(source, R.id.tv_detail, "field 'tv_detail'");
        target.tv_detail = finder.castView(view, R.id.tv_detail, "field 'tv_detail'");
        view = finder.findRequiredView(source, R.id.ll_view, "field 'll_view'");
        target.ll_view = finder.castView(view, R.id.ll_view, "field 'll_view'");
        view = finder.findRequiredView(source, R.id.tv_ride, "field 'tv_ride'");
        target.tv_ride = finder.castView(view, R.id.tv_ride, "field 'tv_ride'");
        view = finder.findRequiredView(source, R.id.ll_detail, "field 'll_detail'");
        target.ll_detail = finder.castView(view, R.id.ll_detail, "field 'll_detail'");
        view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
        target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
        view = finder.findRequiredView(source, R.id.tv_safe, "field 'tv_safe'");
        target.tv_safe = finder.castView(view, R.id.tv_safe, "field 'tv_safe'");
    }

    /**
     * After this, any later click or back handling in HelpScreen that reads these fields meets
     * null.
     */
    @Override public void unbind(T target) {
        target.tv_detail = null;
        target.ll_view = null;
        target.tv_ride = null;
        target.ll_detail = null;
        target.iv_back = null;
        target.tv_safe = null;
    }
}
