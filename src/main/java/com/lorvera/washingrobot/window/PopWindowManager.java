/*
 * Builds and positions a small two-item popup menu. A constructor records the context and optional
 * item labels. initMainWindow inflates the popup and wires both items to the listener. show,
 * showUp or showUpCenter then place it relative to an anchor view, and each does nothing until
 * initMainWindow has run.
 */
package com.lorvera.washingrobot.window;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.window.impl.OnPopMainClickListener;

public class PopWindowManager {

    private View mRootView;
    private Context mContext;
    private PopupWindow mPop;
    private TextView tv_item1,tv_item2;
    private String itemText1,itemText2;

    public PopWindowManager(Context mContext) {
        this.mContext = mContext;
    }

    public PopWindowManager(Context mContext, String itemText1, String itemText2) {
        this.mContext = mContext;
        this.itemText1 = itemText1;
        this.itemText2 = itemText2;
    }

    public void initMainWindow(OnPopMainClickListener listener) {
        mRootView = View.inflate(mContext, R.layout.layout_pop_main, null);
        mPop = new PopupWindow(mRootView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        mPop.setOutsideTouchable(true);
        mPop.setTouchable(true);
        mPop.setBackgroundDrawable(new ColorDrawable(0x00000000));


        tv_item1=mRootView.findViewById(R.id.tv_item1);
        tv_item2=mRootView.findViewById(R.id.tv_item2);
        // Each item calls its listener method first and then dismisses the popup; a null listener
        // makes the click throw.
        tv_item1.setOnClickListener(v -> {
            listener.oneClick();
            hide();
        });
        tv_item2.setOnClickListener(v -> {
            listener.twoClick();
            hide();
        });

        // Null or empty labels leave the layout's own item text in place.
        if (!TextUtils.isEmpty(itemText1))
            tv_item1.setText(itemText1);

        if (!TextUtils.isEmpty(itemText2))
            tv_item2.setText(itemText2);

    }

    public void show(View clickView) {
        if (mPop != null) {
            mPop.showAsDropDown(clickView);
        }
    }

    /**
     * Shows the popup above the given view.
     */
    public void showUp(View view) {
        if (mPop == null)
            return;

        // Zero specs are unspecified, so this yields the content's natural size before the popup
        // is ever shown.
        mRootView.measure(0,0);
        int height = mRootView.getMeasuredHeight();

        int[] arrayOfInt = new int[2];
        view.getLocationOnScreen(arrayOfInt);
        // With gravity 0, x and y are the popup's top-left screen position: an anchor top at 800
        // and a popup 200 high give y = 590, leaving a 10-pixel gap.
        mPop.showAtLocation(view, 0, arrayOfInt[0], arrayOfInt[1] - height - 10);

    }


    /**
     * Shows the popup above the given view, horizontally centered on it.
     */
    public void showUpCenter(View view) {
        if (mPop == null)
            return;

        mRootView.measure(0,0);
        int height= mRootView.getMeasuredHeight();
        int width = mRootView.getMeasuredWidth();

        int[] arrayOfInt = new int[2];
        view.getLocationOnScreen(arrayOfInt);

        // Centers over the anchor: anchor x 100, width 300 and popup width 200 give 100 + 150 -
        // 100 = 150; no gap is left above.
        mPop.showAtLocation(view,0, arrayOfInt[0] + view.getWidth()/2 - width / 2, arrayOfInt[1] - height);
    }


    /**
     * 隐藏
     */
    public void hide() {
        if (mPop != null && mPop.isShowing()) {
            mPop.dismiss();
        }
    }

}
