/*
 * Bottom-sheet picker for a cleaning schedule's mode and mode type that edits the CleanModeBean
 * passed in. The constructor inflates the layout and shows the bean's current mode and mode_type
 * as checked views. After that, each click writes a code straight back into the same bean object
 * the caller holds. Mode clicks also change which type options are visible, and type clicks report
 * a "mode/type" label to the timing listener. show and hide hand the view to the shared
 * DialogManager.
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
import com.lorvera.baselibrary.dialog.listener.OnCommonSelectListener;
import com.lorvera.baselibrary.httpbean.device.CleanModeBean;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.timing.dialog.listener.OnTimingListener;

@Deprecated
public class CleanModeSettingDialog extends BaseDialog implements View.OnClickListener {

    private Activity mActivity;
    private RadioButton mode1;
    private RadioButton mode2;
    private RadioButton mode3;
    private CheckedTextView type1;
    private CheckedTextView type2;
    private CheckedTextView type3;
    private CheckedTextView type4;
    private CheckedTextView type_space1;
    private CheckedTextView type_space2;
    private DialogView mDialogView;
    private OnCommonSelectListener selectListener;
    private String modeStr = "洗地模式";
    private OnTimingListener timingListener;
    private CleanModeBean curgetBean;

    /**
     * initView runs from the constructor, so curgetBean must be non-null here because its mode and
     * mode_type are read immediately.
     */
    public CleanModeSettingDialog(Activity mActivity, CleanModeBean curgetBean, OnCommonSelectListener selectListener, OnTimingListener timingListener) {
        this.mActivity = mActivity;
        this.selectListener = selectListener;
        this.timingListener = timingListener;
        this.curgetBean = curgetBean;
        initView();
    }

    private void initView() {
        // The view is inflated once here and reused by every later show and hide call.
        mDialogView = DialogManager.getInstance().initView(mActivity, R.layout.dialog_timing_clean_mode, Gravity.BOTTOM);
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

        // Mode codes map to the buttons out of order: "3" checks mode1, "2" checks mode2 and "4"
        // checks mode3. Any other non-empty code leaves all three unchecked and keeps the type
        // visibility from the layout.
        if (!TextUtils.isEmpty(curgetBean.mode)) {
            switch (curgetBean.mode) {
                case "2":
                    setDefaultItem(1);
                    mode2.setChecked(true);
                    break;
                case "3":
                    mode1.setChecked(true);
                    setDefaultItem(1);
                    break;
                case "4":
                    setDefaultItem(2);
                    mode3.setChecked(true);
                    break;
            }
        }
        // mode_type codes "0" to "3" check type1 to type4 in order, and any other value checks
        // none of them.
        if (!TextUtils.isEmpty(curgetBean.mode_type)) {
            switch (curgetBean.mode_type) {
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
     * Mode clicks only store the code and adjust visibility, while type clicks store the code and
     * notify the listener. The type views' checked state is not changed here.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mode1:
                setDefaultItem(1);
                // mode1 stores "3", which matches the mapping in initView, so reopening the dialog
                // with this bean checks mode1 again.
                curgetBean.mode = "3";
                break;
            case R.id.mode2:
                setDefaultItem(1);
                curgetBean.mode = "2";
                break;
            case R.id.mode3:
                setDefaultItem(2);
                curgetBean.mode = "4";
                break;
            case R.id.type1:
                curgetBean.mode_type = "0";
                // Example: with mode2 checked, tapping type1 sets mode_type to "0" and passes
                // oneClick mode2's text, a slash, then type1's text.
                timingListener.oneClick(modeStr(type1));
                break;
            case R.id.type2:
                curgetBean.mode_type = "1";
                timingListener.twoClick(modeStr(type2));
                break;
            case R.id.type3:
                curgetBean.mode_type = "2";
                timingListener.threeClick(modeStr(type3));
                break;
            case R.id.type4:
                curgetBean.mode_type = "3";
                timingListener.fourClick(modeStr(type4));
                break;
        }
    }

    /**
     * Builds the label from the checked mode button's text plus the tapped type's text. The three
     * tests are independent, so if more than one button were checked, the last in the order mode1,
     * mode2, mode3 would win.
     */
    private String modeStr(CheckedTextView type) {
        String str = null;
        if (mode1.isChecked()) {
            str = mode1.getText().toString();
        }
        if (mode2.isChecked()) {
            str = mode2.getText().toString();
        }
        if (mode3.isChecked()) {
            str = mode3.getText().toString();
        }
        return str + "/" + type.getText().toString();
    }

    /**
     * Area 1 (mode1 or mode2) shows all four types and removes the spacers. Area 2 (mode3) shows
     * only type2 and makes the spacers INVISIBLE rather than GONE, so they still take up layout
     * space. Any other area value changes nothing.
     */
    private void setDefaultItem(int area) {
        switch (area) {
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
