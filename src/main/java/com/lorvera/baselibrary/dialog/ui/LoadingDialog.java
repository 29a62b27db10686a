/*
 * Wraps a DialogView holding a spinning image and an optional message, built once in the
 * constructor. show starts the rotation and then displays the view, and hide removes the view and
 * then stops the rotation. Cancel behaviour and the showing state are passed straight to the
 * DialogView.
 */
package com.lorvera.baselibrary.dialog.ui;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lorvera.baselibrary.R;
import com.lorvera.baselibrary.anim.AnimUtils;
import com.lorvera.baselibrary.dialog.DialogManager;
import com.lorvera.baselibrary.dialog.DialogView;

/**
 * 描述： 自定义加载中提示框
 */
public class LoadingDialog {

    private TextView mLoadingText;

    private final Activity mActivity;
    private ImageView mIvLoading;
    private DialogView mLoadingView;


    public LoadingDialog(Activity activity) {
        mActivity = activity;
        initView();
    }

    /**
     * Public, but the constructor already calls it; calling it again builds a new view and drops
     * the reference to the old one.
     */
    public void initView() {
        mLoadingView = DialogManager.getInstance().initView(mActivity, R.layout.layout_loading);

        mIvLoading = mLoadingView.findViewById(R.id.mIvLoading);
        mLoadingText = mLoadingView.findViewById(R.id.mLoadingText);
    }


    /**
     * 自定义提示文字
     */
    public void setLoadingText(String text) {
        // The text view is made visible each time, so setting any text, even an empty one, shows
        // the label.
        mLoadingText.setVisibility(View.VISIBLE);
        mLoadingText.setText(text);
    }


    /**
     * 显示提示框
     */
    public void show() {
        AnimUtils.doRotationAnim(mIvLoading);
        DialogManager.getInstance().show(mLoadingView);
    }


    /**
     * 隐藏提示框
     */
    public void hide() {
        DialogManager.getInstance().hide(mLoadingView);
        // The rotation started in show is cleared here; without it the image would keep animating
        // while hidden.
        mIvLoading.clearAnimation();
    }


    /**
     * 设置Dialog是否可以点击返回键
     *
     * @param cancelable
     */
    public void setCancelable(boolean cancelable) {
        mLoadingView.setCancelable(cancelable);
    }

    public boolean isShowing() {
        return mLoadingView.isShowing();
    }

}
