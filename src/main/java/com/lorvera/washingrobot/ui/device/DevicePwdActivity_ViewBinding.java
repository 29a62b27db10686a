/*
 * Connects DevicePwdActivity's annotated fields to views under a root view, and sends clicks on
 * the two eye toggles and two more icons to its onViewClicked. The constructor looks up each
 * required view by id and casts it to the field's type. It keeps the four clickable views in its
 * own fields so unbind can detach their listeners later. unbind clears the activity's view fields
 * and those listeners, and can run only once.
 */
package com.lorvera.washingrobot.ui.device;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.ClearEditText;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;

public class DevicePwdActivity_ViewBinding implements Unbinder {
    /**
     * Nulled by unbind. That null is how a second unbind call is detected.
     */
    private DevicePwdActivity target;

    private View view7f0900c6;
    private View view7f0901a2;
    private View view7f0900c2;
    private View view7f09017e;

    /**
     * Uses the window's decor view as the root, so it must run after the activity's content view
     * is in place.
     */
    public DevicePwdActivity_ViewBinding(DevicePwdActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup names its field, and the click method for clickable views, in the description
     * string used when a required view is absent.
     */
    public DevicePwdActivity_ViewBinding(final DevicePwdActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
        target.et_screen_pwd = Utils.findRequiredViewAsType(source, R.id.et_screen_pwd, "field 'et_screen_pwd'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.ctv_screen_eye, "field 'ctv_screen_eye' and method 'onViewClicked'");
        target.ctv_screen_eye = Utils.castView(view, R.id.ctv_screen_eye, "field 'ctv_screen_eye'", CheckedTextView.class);
        // Kept so unbind can remove this view's click listener. The other three view7f… fields
        // play the same role for their views.
        view7f0900c6 = view;
        // The debouncing listener drops repeated clicks that arrive together and forwards the
        // clicked view. onViewClicked then switches on its id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_screen_more, "field 'iv_screen_more' and method 'onViewClicked'");
        target.iv_screen_more = Utils.castView(view, R.id.iv_screen_more, "field 'iv_screen_more'", ImageView.class);
        view7f0901a2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.et_check_pwd = Utils.findRequiredViewAsType(source, R.id.et_check_pwd, "field 'et_check_pwd'", ClearEditText.class);
        view = Utils.findRequiredView(source, R.id.ctv_check_eye, "field 'ctv_check_eye' and method 'onViewClicked'");
        target.ctv_check_eye = Utils.castView(view, R.id.ctv_check_eye, "field 'ctv_check_eye'", CheckedTextView.class);
        view7f0900c2 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.iv_check_more, "field 'iv_check_more' and method 'onViewClicked'");
        target.iv_check_more = Utils.castView(view, R.id.iv_check_more, "field 'iv_check_more'", ImageView.class);
        view7f09017e = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
    }

    @Override
    public void unbind() {
        DevicePwdActivity target = this.target;
        // The first call nulls target, so any later call throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping these references stops the activity from holding its views after unbinding.
        target.title = null;
        target.et_screen_pwd = null;
        target.ctv_screen_eye = null;
        target.iv_screen_more = null;
        target.et_check_pwd = null;
        target.ctv_check_eye = null;
        target.iv_check_more = null;

        // Listeners are removed before the references go, so the views no longer keep anonymous
        // listeners that capture target.
        view7f0900c6.setOnClickListener(null);
        view7f0900c6 = null;
        view7f0901a2.setOnClickListener(null);
        view7f0901a2 = null;
        view7f0900c2.setOnClickListener(null);
        view7f0900c2 = null;
        view7f09017e.setOnClickListener(null);
        view7f09017e = null;
    }
}
