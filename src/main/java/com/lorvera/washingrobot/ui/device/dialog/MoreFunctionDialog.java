/*
 * Presents a bottom-anchored menu of four rows and a close icon, built from dialog_more_function.
 * Each row hides the dialog first and then reports a fixed position to OnItemClickListener: 0 for
 * ll_device_maintain, 1 for ll_my_device, 2 for ll_locaion_init and 3 for ll_settings. The close
 * icon only hides the dialog.
 */
package com.lorvera.washingrobot.ui.device.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.lorvera.baselibrary.dialog.DialogManager;
import com.lorvera.baselibrary.dialog.DialogView;
import com.lorvera.baselibrary.dialog.base.BaseDialog;
import com.lorvera.washingrobot.R;

public class MoreFunctionDialog extends BaseDialog {

    private Activity mActivity;
    private DialogView mDialogView;
    private ImageView iv_close;
    private LinearLayout ll_device_maintain, ll_my_device, ll_locaion_init, ll_settings;
    /**
     * May be null, and then the rows only hide the dialog.
     */
    private OnItemClickListener listener;

    public MoreFunctionDialog(Activity activity, OnItemClickListener listener) {
        this.mActivity = activity;
        this.listener = listener;
        initView();
    }

    private void initView() {
        mDialogView = DialogManager.getInstance().initView(mActivity, R.layout.dialog_more_function, Gravity.BOTTOM);
        iv_close = mDialogView.findViewById(R.id.iv_close);
        ll_device_maintain = mDialogView.findViewById(R.id.ll_device_maintain);
        ll_my_device = mDialogView.findViewById(R.id.ll_my_device);
        ll_locaion_init = mDialogView.findViewById(R.id.ll_locaion_init);
        ll_settings = mDialogView.findViewById(R.id.ll_settings);


        iv_close.setOnClickListener(v -> hide());
        // The position numbers are fixed here in code, so moving rows in the layout keeps each
        // row's number, but changing a number here changes what the caller receives.
        ll_device_maintain.setOnClickListener(v -> {
            hide();
            if (listener != null) {
                listener.onItemClick(0);
            }
        });

        ll_my_device.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
                if (listener != null) {
                    listener.onItemClick(1);
                }
            }
        });
        ll_locaion_init.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
                if (listener != null) {
                    listener.onItemClick(2);
                }
            }
        });
        ll_settings.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                hide();
                if (listener != null) {
                    listener.onItemClick(3);
                }
            }
        });
    }

    @Override
    public void show() {
        DialogManager.getInstance().show(mDialogView);
    }

    @Override
    public void hide() {
        DialogManager.getInstance().hide(mDialogView);
    }

    /**
     * Receives 0 to 3, as assigned by the row click handlers.
     */
    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
