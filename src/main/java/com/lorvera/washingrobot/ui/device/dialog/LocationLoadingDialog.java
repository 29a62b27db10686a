/*
 * Displays a loading view from layout_location_loading with a spinning image and a cancel button
 * whose click is handled entirely by the listener passed in. It does not extend BaseDialog, and it
 * adds isShowing, which reports the DialogView's own state.
 */
package com.lorvera.washingrobot.ui.device.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvera.baselibrary.anim.AnimUtils;
import com.lorvera.baselibrary.dialog.DialogManager;
import com.lorvera.baselibrary.dialog.DialogView;
import com.lorvera.washingrobot.R;

public class LocationLoadingDialog {
    private final Activity mActivity;
    private DialogView mLoadingView;
    private ImageView mIvLoading;
    private View.OnClickListener listener;
    private TextView cancel;

    public LocationLoadingDialog(Activity activity, View.OnClickListener listener) {
        this.mActivity = activity;
        this.listener = listener;
        initView();
    }

    public void initView() {
        mLoadingView = DialogManager.getInstance().initView(mActivity, R.layout.layout_location_loading);
        mIvLoading = mLoadingView.findViewById(R.id.mIvLoading);
        cancel = mLoadingView.findViewById(R.id.cancel);
        // Cancel does not hide the dialog by itself; the listener must call hide.
        cancel.setOnClickListener(listener);
    }

    public void show() {
        // The rotation starts before the view is shown and is cleared after it is hidden, so the
        // image spins only while visible.
        AnimUtils.doRotationAnim(mIvLoading);
        DialogManager.getInstance().show(mLoadingView);
    }

    public void hide() {
        DialogManager.getInstance().hide(mLoadingView);
        mIvLoading.clearAnimation();
    }


    public boolean isShowing() {
        if (mLoadingView != null) {
            return mLoadingView.isShowing();
        }
        return false;
    }

}
