/*
 * Small popup that shows one text item next to an anchor view. initMainWindow must be called
 * before any show method: until then mPop is null, and every show and hide call does nothing. The
 * show methods differ only in where they place the popup. One shows it as a dropdown, and the
 * other two compute screen coordinates from the anchor's on-screen location.
 */
package com.lorvera.baselibrary.dialog.ui;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.SizeUtils;
import com.lorvera.baselibrary.R;

public class RemindPopWindow {

    private Context mContext;
    private View mRootView;
    private PopupWindow mPop;
    private String itemText1;
    private TextView tv_item1;

    public RemindPopWindow(Context context) {
        mContext = context;
    }

    /**
     * Optional text for the single item; when it is null or empty the layout's own text stays.
     */
    public RemindPopWindow(Context context, String item1) {
        mContext = context;
        itemText1 = item1;
    }


    /**
     * Builds a new view and PopupWindow each time it is called, so calling it twice replaces the
     * earlier popup.
     */
    public void initMainWindow() {
        mRootView = View.inflate(mContext, R.layout.pop_remind, null);
        tv_item1 = mRootView.findViewById(R.id.tv_item1);
        if (!TextUtils.isEmpty(itemText1)) {
            tv_item1.setText(itemText1);
        }

        // Sized to its content and focusable (last argument true), with outside touches enabled
        // and a transparent background.
        mPop = new PopupWindow(mRootView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPop.setOutsideTouchable(true);
        mPop.setTouchable(true);
        mPop.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    }

    //显示
    public void show(View mView) {
        if (mPop != null) {
            mPop.showAsDropDown(mView);
        }
    }

    //向上
    public void showUp(View mView) {
        // The root view is measured unconstrained because it has not been laid out yet, so its
        // height is known before it is placed.
        if (mPop != null) {
            //计算自己的大小
            mRootView.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
            int measuredHeight = mRootView.getMeasuredHeight();
            int[] location = new int[2];
            mView.getLocationOnScreen(location);
            // The popup's bottom ends up 10px above the anchor's top. For example, an anchor at
            // y=500 and a popup 120px tall give y=370. x is the anchor's width, negated.
            mPop.showAtLocation(mView, Gravity.NO_GRAVITY, -mView.getWidth(), location[1] - measuredHeight - 10);
        }
    }

    //向下
    public void showBottomCenter(View mView) {
        if (mPop != null) {
            int[] location = new int[2];
            mView.getLocationOnScreen(location);
            // Places the popup's top-left 20dp left of and 20dp below the anchor's top-left
            // corner, converted to pixels with SizeUtils.
            mPop.showAtLocation(mView, Gravity.NO_GRAVITY, location[0] - SizeUtils.dp2px(20), location[1] + SizeUtils.dp2px(20));
        }
    }

    //关闭
    public void hide() {
        if (mPop != null) {
            if (mPop.isShowing()) {
                mPop.dismiss();
            }
        }
    }

}
