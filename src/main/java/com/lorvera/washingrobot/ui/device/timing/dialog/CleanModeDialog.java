/*
 * Shows a bottom dialog for a device's current clean mode and strength, preselected from the bean
 * passed in. Mode taps only change the bean's type locally and switch which strength items are
 * visible. Strength taps write strong into the bean and send type and strong to the server
 * together, and a successful reply checks only the tapped item or clears it. The bean is the
 * caller's own object, so every change made here is visible to the caller.
 */
package com.lorvera.washingrobot.ui.device.timing.dialog;

import android.app.Activity;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RadioButton;

import com.lorvera.baselibrary.dialog.DialogManager;
import com.lorvera.baselibrary.dialog.DialogView;
import com.lorvera.baselibrary.dialog.base.BaseDialog;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.RawResponseHandler;
import com.lorvera.baselibrary.httpbean.device.CleanmodeCurgetBean;
import com.lorvera.baselibrary.utils.ToastStatus;
import com.lorvera.washingrobot.R;

public class CleanModeDialog extends BaseDialog implements View.OnClickListener {
    private Activity mActivity;
    private DialogView mDialogView;
    private RadioButton mode1, mode2, mode3;
    /**
     * The two spacers are INVISIBLE in layout 2, where they still take up space, and GONE in
     * layout 1, where they do not.
     */
    private CheckedTextView type1, type2, type3, type4,type_space1,type_space2;
    private String modeStr = "洗地模式";
    private String deviceId;
    /**
     * This is the caller's object, and both type and strong are assigned on it directly.
     */
    private CleanmodeCurgetBean.DataBean curgetBean;

    public CleanModeDialog(Activity activity, String deviceId, CleanmodeCurgetBean.DataBean curgetBean) {
        this.mActivity = activity;
        this.deviceId = deviceId;
        this.curgetBean = curgetBean;
        initView();
    }

    private void initView() {
        mDialogView = DialogManager.getInstance().initView(mActivity, R.layout.dialog_device_clean_mode, Gravity.BOTTOM);
        mode1 = mDialogView.findViewById(R.id.mode1);
        mode2 = mDialogView.findViewById(R.id.mode2);
        mode3 = mDialogView.findViewById(R.id.mode3);
        type1 = mDialogView.findViewById(R.id.type1);
        type2 = mDialogView.findViewById(R.id.type2);
        type3 = mDialogView.findViewById(R.id.type3);
        type4 = mDialogView.findViewById(R.id.type4);
        type_space1 = mDialogView.findViewById(R.id.type_space1);
        type_space2 = mDialogView.findViewById(R.id.type_space2);

        mode1.setOnClickListener(this);
        mode2.setOnClickListener(this);
        mode3.setOnClickListener(this);
        type1.setOnClickListener(this);
        type2.setOnClickListener(this);
        type3.setOnClickListener(this);
        type4.setOnClickListener(this);
        // Type "2" checks mode2 and "3" checks mode1, and both show all four strengths. Type "4"
        // checks mode3 and shows only type2. An empty or other value checks no mode and leaves
        // visibility as the layout defines it.
        if (!TextUtils.isEmpty(curgetBean.type))
            switch (curgetBean.type) {
                case "2":
                    setDefaultItem(1);
                    mode2.setChecked(true);
                    break;
                case "3":
                    mode1.setChecked(true);
                    setDefaultItem(1);
                    break;
                case "4":
                    mode3.setChecked(true);
                    setDefaultItem(2);
                    break;
            }
        // Strength "0" to "3" checks type1 to type4 in that order. An empty or other value checks
        // nothing.
        if (!TextUtils.isEmpty(curgetBean.strong))
            switch (curgetBean.strong) {
                case "0":
                    type1.setChecked(true);
                    break;
                case "1":
                    type2.setChecked(true);
                    break;
                case "2":
                    type3.setChecked(true);
                    break;
                case "3":
                    type4.setChecked(true);
                    break;
            }
    }

    @Override
    public void show() {
        DialogManager.getInstance().show(mDialogView);
    }

    @Override
    public void hide() {
        DialogManager.getInstance().hide(mDialogView);
    }

    @Override
    public void onClick(View view) {
        // Mode taps never reach the server, so a new type is sent only with the next strength tap.
        switch (view.getId()) {
            case R.id.mode1:
                curgetBean.type = "3";
                setDefaultItem(1);
                break;
            case R.id.mode2:
                curgetBean.type = "2";
                setDefaultItem(1);
                break;
            case R.id.mode3:
                curgetBean.type = "4";
                setDefaultItem(2);
                break;
            case R.id.type1:
                curgetBean.strong = "0";
                // CheckedTextView does not toggle itself on click, so the state here is read
                // before any change. A checked item sends 0 to switch it off, and an unchecked
                // item sends 1 to switch it on.
                cleanmodecurupdate(type1.isChecked() ? 0 : 1, curgetBean);
                break;
            case R.id.type2:
                curgetBean.strong = "1";
                cleanmodecurupdate(type2.isChecked() ? 0 : 1, curgetBean);
                break;
            case R.id.type3:
                curgetBean.strong = "2";
                cleanmodecurupdate(type3.isChecked() ? 0 : 1, curgetBean);
                break;
            case R.id.type4:
                curgetBean.strong = "3";
                cleanmodecurupdate(type4.isChecked() ? 0 : 1, curgetBean);
                break;
        }
    }

    private void cleanmodecurupdate(int state, CleanmodeCurgetBean.DataBean curgetBean) {
        // Type "0" is sent as "3", and the bean itself keeps "3" afterwards.
        if (TextUtils.equals(curgetBean.type, "0")) {
            curgetBean.type = "3";
        }
        ApiManager.cleanmodecurupdate(this, state, deviceId, curgetBean.type, curgetBean.strong, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String strData) {
                ToastStatus.Toasts(true, "设置成功");
                // Each success case clears all four items and then checks only the tapped one if
                // state was 1. For example, tapping a checked type2 sends 0, and the reply leaves
                // all four unchecked.
                switch (CleanModeDialog.this.curgetBean.strong) {
                    case "0":
                        setDefault();
                        type1.setChecked(state == 0 ? false : true);
                        break;
                    case "1":
                        setDefault();
                        type2.setChecked(state == 0 ? false : true);
                        break;
                    case "2":
                        setDefault();
                        type3.setChecked(state == 0 ? false : true);
                        break;
                    case "3":
                        setDefault();
                        type4.setChecked(state == 0 ? false : true);
                        break;
                }
            }

            @Override
            public void onFailure(int errorNo, String strMsg) {

            }
        });
    }
    private void setDefault(){
        type1.setChecked(false);
        type2.setChecked(false);
        type3.setChecked(false);
        type4.setChecked(false);

    }
    /**
     * Value 1 shows all four strengths and removes the spacers, and value 2 shows only type2 with
     * the spacers holding space. Any other value changes nothing.
     */
    private void setDefaultItem(int type) {
        switch (type) {
            case 1:
                type1.setVisibility(View.VISIBLE);
                type2.setVisibility(View.VISIBLE);
                type3.setVisibility(View.VISIBLE);
                type4.setVisibility(View.VISIBLE);
                type_space1.setVisibility(View.GONE);
                type_space2.setVisibility(View.GONE);
                break;
            case 2:
                type1.setVisibility(View.GONE);
                type2.setVisibility(View.VISIBLE);
                type3.setVisibility(View.GONE);
                type4.setVisibility(View.GONE);
                type_space1.setVisibility(View.INVISIBLE);
                type_space2.setVisibility(View.INVISIBLE);
                break;
        }
    }
}
