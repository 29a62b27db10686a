/*
 * Bottom-sheet picker for a two-level cleaning choice: one of three mode radio buttons, each with
 * its own tab, and under it one of up to four CheckedTextView types. A three-entry beanList
 * remembers the picked type per mode, in the order mode "3", "2", "4", which matches mode1, mode2,
 * mode3, while chooseBean holds the current selection. Every tap goes through onClick, which
 * updates chooseBean and beanList and then calls setCurrentSelectItem to redraw the tab, icons and
 * checks before it notifies a listener. Callers push outside state back in with
 * setCurrentSelectItem, setModeStatus and clearModeType, and read per-type toggle codes with
 * getStatusByType.
 */
package com.lorvera.washingrobot.ui.device.timing.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.lorvera.baselibrary.dialog.DialogManager;
import com.lorvera.baselibrary.dialog.DialogView;
import com.lorvera.baselibrary.dialog.base.BaseDialog;
import com.lorvera.baselibrary.httpbean.device.ChooseBean;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.timing.dialog.listener.OnTimingListener;

import java.util.ArrayList;
import java.util.List;

public class TimgingCleanModeDialog extends BaseDialog implements View.OnClickListener {

    /**
     * Only read in initView, so it must be set before initView runs; when it is false, tv_begin
     * keeps whatever visibility the layout gives it.
     */
    private boolean showBtn;
    private Activity mActivity;
    private OnCommonSelectListener commonListener; // 公共模式
    private OnTimingListener timingListener; // 时颗排的清洁模式
    private OnStartListener onStartListener;

    private TextView tv_begin;
    private RadioButton mode1, mode2, mode3;
    private CheckedTextView type1, type2, type3, type4, type_space1, type_space2;
    /**
     * Current selection. After a mode tap it is the same object as one beanList entry, but right
     * after construction it is the caller's object, whose values setCurrentSelectItem copies into
     * beanList.
     */
    private ChooseBean chooseBean;
    private DialogView mDialogView;
    private View view_tab_1, view_tab_2, view_tab_3;

    /**
     * Built during field initialization, before any constructor body runs, so it already exists
     * when initView calls setCurrentSelectItem.
     */
    private final List<ChooseBean> beanList = getDefaultChooseBeanList();

    /**
     * Per-type toggle codes written by onClick: 1 when the type was unchecked at the moment it was
     * tapped, 0 when it was already checked. They start at 0 and are read through getStatusByType.
     */
    private int type_1_code;
    private int type_2_code;
    private int type_3_code;
    private int type_4_code;

    /**
     * This constructor leaves showBtn false and onStartListener null, so initView does not make
     * tv_begin visible.
     */
    public TimgingCleanModeDialog(Activity activity, ChooseBean chooseBean, OnCommonSelectListener commonListener, OnTimingListener timingListener) {
        mActivity = activity;
        this.commonListener = commonListener;
        this.timingListener = timingListener;
        this.chooseBean = chooseBean;
        // Fields are assigned before this call because initView reads showBtn and chooseBean; the
        // setCurrentSelectItem that follows redraws the same bean a second time.
        initView();
        setCurrentSelectItem(chooseBean);
    }

    public TimgingCleanModeDialog(Activity activity, boolean showBtn, ChooseBean chooseBean, OnCommonSelectListener commonListener, OnTimingListener timingListener, OnStartListener onStartListener) {
        mActivity = activity;
        this.showBtn = showBtn;
        this.commonListener = commonListener;
        this.timingListener = timingListener;
        this.onStartListener = onStartListener;
        this.chooseBean = chooseBean;
        initView();
        setCurrentSelectItem(chooseBean);
    }

    private void initView() {
        mDialogView = DialogManager.getInstance().initView(mActivity, R.layout.dialog_timing_clean_mode, Gravity.BOTTOM);
        mode1 = mDialogView.findViewById(R.id.mode1);
        mode2 = mDialogView.findViewById(R.id.mode2);
        mode3 = mDialogView.findViewById(R.id.mode3);

        view_tab_1 = mDialogView.findViewById(R.id.view_tab_1);
        view_tab_2 = mDialogView.findViewById(R.id.view_tab_2);
        view_tab_3 = mDialogView.findViewById(R.id.view_tab_3);

        type1 = mDialogView.findViewById(R.id.type1);
        type2 = mDialogView.findViewById(R.id.type2);
        type3 = mDialogView.findViewById(R.id.type3);
        type4 = mDialogView.findViewById(R.id.type4);
        type_space1 = mDialogView.findViewById(R.id.type_space1);
        type_space2 = mDialogView.findViewById(R.id.type_space2);
        tv_begin = mDialogView.findViewById(R.id.tv_begin);

        mode1.setOnClickListener(this);
        mode2.setOnClickListener(this);
        mode3.setOnClickListener(this);

        type1.setOnClickListener(this);
        type2.setOnClickListener(this);
        type3.setOnClickListener(this);
        type4.setOnClickListener(this);
        tv_begin.setOnClickListener(this);

        if(showBtn){
            tv_begin.setVisibility(View.VISIBLE);
        }

        // Applies the initial bean; a null bean leaves the mode and type controls as the layout
        // defines them.
        setCurrentSelectItem(chooseBean);

    }

    /**
     * Builds one bean per mode with an empty type. The list position, not the code, ties each bean
     * to its button: index 0 is mode "3" (mode1), 1 is "2" (mode2) and 2 is "4" (mode3).
     */
    public List<ChooseBean> getDefaultChooseBeanList() {
        List<ChooseBean> beanList = new ArrayList<>(); // 默认添加三个选项

        ChooseBean chooseBean = null;
        for (int i = 0; i < 3; i++) {
            if (i == 0) {
                chooseBean = new ChooseBean("3", ""); // 默认模式选择基本,无其他选择
            } else if (i == 1) {
                chooseBean = new ChooseBean("2", "");
            } else if (i == 2) {
                chooseBean = new ChooseBean("4", "");
            }
            beanList.add(chooseBean);
        }
        return beanList;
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
    public void onClick(View v) {
        if (v.getId() == R.id.tv_begin) {
            if (onStartListener != null) {
                onStartListener.onStart();
            }
        } else if (v.getId() == R.id.mode1) {
            // setCurrentSelectItem below runs setDefaultItem(1) again, because the bean's mode "3"
            // picks the first tab; the listener receives the button's label, not the mode code.
            setDefaultItem(1);
            // Switching to the stored bean restores whatever type was last picked under this mode.
            chooseBean = beanList.get(0);
            setCurrentSelectItem(chooseBean);
            if (commonListener != null) {
                commonListener.oneClick(mode1.getText().toString());
            }
        } else if (v.getId() == R.id.mode2) {
            setDefaultItem(2);
            chooseBean = beanList.get(1);
            setCurrentSelectItem(chooseBean);
            if (commonListener != null) {
                commonListener.twoClick(mode2.getText().toString());
            }
        } else if (v.getId() == R.id.mode3) {
            setDefaultItem(3);
            chooseBean = beanList.get(2);
            setCurrentSelectItem(chooseBean);
            if (commonListener != null) {
                commonListener.threeClick(mode3.getText().toString());
            }
        } else if (v.getId() == R.id.type1) {
            // The check state is read before clearChoose and setCurrentSelectItem rewrite it, so
            // code 1 means type1 was unchecked when tapped and 0 means it was already checked;
            // after this branch type1 ends up checked in both cases.
            if (type1.isChecked()) {
                type_1_code = 0;
            } else {
                type_1_code = 1;
            }
            chooseBean.mode_type = "0";
            // Drops the type stored on every bean of another mode, so only the current mode keeps
            // a selection; for example, picking type1 under mode "3" empties mode_type on the "2"
            // and "4" beans.
            clearChooseStatus();
            setCurrentSelectItem(chooseBean);
            if (timingListener != null) {
                // modeStr returns "<mode label>/<type label>", using whichever mode radio is
                // checked at this point.
                timingListener.oneClick(modeStr((CheckedTextView) v));
            }
        } else if (v.getId() == R.id.type2) {
            if (type2.isChecked()) {
                type_2_code = 0;
            } else {
                type_2_code = 1;
            }
            // Same flow as type1 with type code "1"; the type3 and type4 branches differ only in
            // the code written and the listener method called.
            chooseBean.mode_type = "1";
            clearChooseStatus();
            setCurrentSelectItem(chooseBean);
            if (timingListener != null) {
                timingListener.twoClick(modeStr((CheckedTextView) v));
            }
        } else if (v.getId() == R.id.type3) {
            if (type3.isChecked()) {
                type_3_code = 0;
            } else {
                type_3_code = 1;
            }
            chooseBean.mode_type = "2";
            clearChooseStatus();
            setCurrentSelectItem(chooseBean);
            if (timingListener != null) {
                timingListener.threeClick(modeStr((CheckedTextView) v));
            }
        } else if (v.getId() == R.id.type4) {
            if (type4.isChecked()) {
                type_4_code = 0;
            } else {
                type_4_code = 1;
            }
            chooseBean.mode_type = "3";
            clearChooseStatus();
            setCurrentSelectItem(chooseBean);
            if (timingListener != null) {
                timingListener.fourClick(modeStr((CheckedTextView) v));
            }
        }
    }

    /**
     * tv_begin is looked up even when it stays hidden, so this works whichever constructor was
     * used.
     */
    public void setBtnEnable(boolean isEnable) {
        tv_begin.setEnabled(isEnable);
    }

    /**
     * Maps a type index from 0 to 3 to its toggle code and returns -1 for any other index; for
     * example, after tapping an unchecked type3, getStatusByType(2) returns 1.
     */
    public int getStatusByType(int type) {
        if (type == 0) {
            return type_1_code;
        } else if (type == 1) {
            return type_2_code;
        } else if (type == 2) {
            return type_3_code;
        } else if (type == 3) {
            return type_4_code;
        } else {
            return -1;
        }
    }


    private void clearChooseStatus() {
        for (int i = 0; i < beanList.size(); i++) {
            ChooseBean tempChooseBean = beanList.get(i);
            // Compared by mode code, so the current bean and any bean sharing its mode keep their
            // type.
            if (!chooseBean.mode.equals(tempChooseBean.mode)) { // 清空非当前类型的所有选中
                tempChooseBean.mode_type = "";
            }
        }
    }

    /**
     * If more than one mode radio is checked, the last one in the order mode1, mode2, mode3 wins,
     * since each match overwrites mode.
     */
    private String modeStr(CheckedTextView v) {
        String mode = null;
        if (mode1.isChecked()) {
            mode = mode1.getText().toString();
        }
        if (mode2.isChecked()) {
            mode = mode2.getText().toString();
        }
        if (mode3.isChecked()) {
            mode = mode3.getText().toString();
        }
        return mode + "/" + v.getText().toString();
    }

    /**
     * 设置默认的选项
     */
    private void setDefaultItem(int index) {
        // icon1 and icon4 are loaded and sized but never attached. Only type2 and type3 get new
        // icons here.
        // type1 and type4 show on tabs 1 and 2; tab 3 hides them again below.
        type1.setVisibility(View.VISIBLE);
        type4.setVisibility(View.VISIBLE);
        // Indexes 1 and 2 give type2 and type3 their own icon sets; any other index only makes
        // type1 and type4 visible.
        if (index == 1) {
            Drawable icon1 = mActivity.getResources().getDrawable(R.drawable.btn_mode_1);
            Drawable icon2 = mActivity.getResources().getDrawable(R.drawable.btn_mode_2);
            Drawable icon3 = mActivity.getResources().getDrawable(R.drawable.btn_mode_3);
            Drawable icon4 = mActivity.getResources().getDrawable(R.drawable.btn_mode_4);
            //这一步必须要做,否则不会显示.
            icon1.setBounds(0, 0, icon1.getMinimumWidth(), icon1.getMinimumHeight());
            icon2.setBounds(0, 0, icon2.getMinimumWidth(), icon2.getMinimumHeight());
            icon3.setBounds(0, 0, icon3.getMinimumWidth(), icon3.getMinimumHeight());
            icon4.setBounds(0, 0, icon4.getMinimumWidth(), icon4.getMinimumHeight());

            type2.setVisibility(View.VISIBLE);
            // setCompoundDrawables draws with the bounds already set on the drawable, which is why
            // the setBounds calls above must come first.
            type2.setCompoundDrawables(null, icon2, null, null);

            type3.setVisibility(View.VISIBLE);
            type3.setCompoundDrawables(null, icon3, null, null);

            type_space1.setVisibility(View.GONE);
            type_space2.setVisibility(View.GONE);
        } else if (index == 2) {
            Drawable icon1 = mActivity.getResources().getDrawable(R.drawable.btn_mode_5);
            Drawable icon2 = mActivity.getResources().getDrawable(R.drawable.btn_mode_6);
            Drawable icon3 = mActivity.getResources().getDrawable(R.drawable.btn_mode_7);
            Drawable icon4 = mActivity.getResources().getDrawable(R.drawable.btn_mode_8);
            //这一步必须要做,否则不会显示.
            icon1.setBounds(0, 0, icon1.getMinimumWidth(), icon1.getMinimumHeight());
            icon2.setBounds(0, 0, icon2.getMinimumWidth(), icon2.getMinimumHeight());
            icon3.setBounds(0, 0, icon3.getMinimumWidth(), icon3.getMinimumHeight());
            icon4.setBounds(0, 0, icon4.getMinimumWidth(), icon4.getMinimumHeight());

            type2.setVisibility(View.VISIBLE);
            type2.setCompoundDrawables(null, icon2, null, null);

            type3.setVisibility(View.VISIBLE);
            type3.setCompoundDrawables(null, icon3, null, null);

            type_space1.setVisibility(View.GONE);
            type_space2.setVisibility(View.GONE);
        } else if (index == 3) { // 净化模式需要单独设置
            Drawable icon1 = mActivity.getResources().getDrawable(R.drawable.btn_mode_9);
            icon1.setBounds(0, 0, icon1.getMinimumWidth(), icon1.getMinimumHeight());

            // Tab 3 shows a single option, type2 with the btn_mode_9 icon, so a pick there is
            // stored as mode_type "1".
            type1.setVisibility(View.GONE);

            type2.setVisibility(View.VISIBLE);
            type2.setCompoundDrawables(null, icon1, null, null);

            type3.setVisibility(View.GONE);
            type4.setVisibility(View.GONE);

            type_space1.setVisibility(View.GONE);
            type_space2.setVisibility(View.GONE);
        }
    }


    /**
     * Redraws the dialog from a bean without changing the chooseBean field. The mode code picks
     * the radio, the tab and the icon set, and its mode and mode_type are copied into the matching
     * beanList slot; then all type checks are cleared and the one named by mode_type is checked. A
     * null bean is ignored, and mode must be non-null because it is compared with equals.
     */
    public void setCurrentSelectItem(ChooseBean chooseBean) {

        // A null mode_type becomes "", so the equals calls below and the copy into beanList get a
        // non-null value.
        if (chooseBean != null && TextUtils.isEmpty(chooseBean.mode_type)) {
            chooseBean.mode_type = "";
        }

        if (chooseBean != null) {
            if (chooseBean.mode.equals("3")) {
                setDefaultItem(1);
                mode1.setChecked(true);
                mode2.setChecked(false);
                mode3.setChecked(false);

                view_tab_1.setVisibility(View.VISIBLE);
                view_tab_2.setVisibility(View.GONE);
                view_tab_3.setVisibility(View.GONE);

                beanList.get(0).mode = chooseBean.mode;
                beanList.get(0).mode_type = chooseBean.mode_type;

            } else if (chooseBean.mode.equals("2")) {
                setDefaultItem(2);
                mode1.setChecked(false);
                mode2.setChecked(true);
                mode3.setChecked(false);

                view_tab_1.setVisibility(View.GONE);
                view_tab_2.setVisibility(View.VISIBLE);
                view_tab_3.setVisibility(View.GONE);

                beanList.get(1).mode = chooseBean.mode;
                beanList.get(1).mode_type = chooseBean.mode_type;

            } else if (chooseBean.mode.equals("4")) { // 净化模式
                setDefaultItem(3);
                mode1.setChecked(false);
                mode2.setChecked(false);
                mode3.setChecked(true);

                view_tab_1.setVisibility(View.GONE);
                view_tab_2.setVisibility(View.GONE);
                view_tab_3.setVisibility(View.VISIBLE);

                beanList.get(2).mode = chooseBean.mode;
                beanList.get(2).mode_type = chooseBean.mode_type;
            }

            // A mode other than "3", "2" or "4" leaves the radios, tabs and beanList unchanged but
            // still clears the type checks here.
            clearChoose();

            // An empty type leaves every type unchecked.
            if (TextUtils.isEmpty(chooseBean.mode_type)) { // 空字符串
                return;
            }

            if (chooseBean.mode_type.equals("0")) {
                type1.setChecked(true);
            } else if (chooseBean.mode_type.equals("1")) {
                type2.setChecked(true);
            } else if (chooseBean.mode_type.equals("2")) {
                type3.setChecked(true);
            } else if (chooseBean.mode_type.equals("3")) {
                type4.setChecked(true);
            }

        }
    }

    /**
     * Unchecks only the type views; the mode_type values in beanList stay as they are.
     */
    public void clearChoose() {
        type1.setChecked(false);
        type2.setChecked(false);
        type3.setChecked(false);
        type4.setChecked(false);
    }


    /**
     * Applies a check state reported from elsewhere to the type named by chooseBean.mode_type,
     * treating any non-zero isChecked as checked. Unchecking also clears the type of all three
     * beanList entries; for example, mode_type "2" with isChecked 0 unchecks type3 and empties
     * every stored type. A mode_type outside "0" to "3" leaves intModeType at -1 and changes
     * nothing.
     */
    public void setModeStatus(ChooseBean chooseBean, int isChecked) {
        int intModeType = -1;
        switch (chooseBean.mode_type) {
            case "0":
                intModeType = 0;
                break;
            case "1":
                intModeType = 1;
                break;
            case "2":
                intModeType = 2;
                break;
            case "3":
                intModeType = 3;
                break;
        }

        switch (intModeType) {
            case 0:
                if (isChecked != 0) {
                    type1.setChecked(true);
                } else {
                    type1.setChecked(false);
                    clearModeType();
                }
                break;
            case 1:
                if (isChecked != 0) {
                    type2.setChecked(true);
                } else {
                    type2.setChecked(false);
                    clearModeType();
                }
                break;
            case 2:
                if (isChecked != 0) {
                    type3.setChecked(true);
                } else {
                    type3.setChecked(false);
                    clearModeType();
                }
                break;
            case 3:
                if (isChecked != 0) {
                    type4.setChecked(true);
                } else {
                    type4.setChecked(false);
                    clearModeType();
                }
                break;
        }

    }

    /**
     * The chooseBean field is cleared too only when it is one of these beans; the type views are
     * left as they are.
     */
    public void clearModeType() {
        for (int i = 0; i < beanList.size(); i++) {
            beanList.get(i).mode_type = "";
        }
    }


    /**
     * Receives the mode button's label when mode1, mode2 or mode3 is tapped, after the dialog has
     * redrawn.
     */
    public interface OnCommonSelectListener {
        void oneClick(String str);

        void twoClick(String str);

        void threeClick(String str);
    }

    /**
     * Fired by tv_begin; the dialog stays open.
     */
    public interface OnStartListener {
        void onStart();
    }

}
