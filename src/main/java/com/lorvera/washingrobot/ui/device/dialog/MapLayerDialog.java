/*
 * Lets the user pick a map base type and toggle region and point overlays from a panel anchored to
 * the right edge, built from layout_map_layer_dialog. The dialog registers itself as listener for
 * the radio group and for all seven check boxes. It turns every change into a call on
 * OnLayerChangedListener: the radio choice becomes a type number, and each check box group is
 * folded into one bit mask. The mask always describes the whole group, not just the box that
 * changed. No callback is made while no listener is set, so changes made before
 * setOnLayerChangedListener are not reported.
 */
package com.lorvera.washingrobot.ui.device.dialog;

import android.app.Activity;
import android.view.Gravity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RadioGroup;

import com.lorvera.baselibrary.dialog.DialogManager;
import com.lorvera.baselibrary.dialog.DialogView;
import com.lorvera.baselibrary.dialog.base.BaseDialog;
import com.lorvera.washingrobot.R;

public class MapLayerDialog extends BaseDialog implements RadioGroup.OnCheckedChangeListener, CompoundButton.OnCheckedChangeListener {


    private Activity mActivity;
    private DialogView mDialogView;
    private RadioGroup layers;
    /**
     * show1 to show3 form the region group and point1 to point4 the point group; their order fixes
     * which bit each one sets.
     */
    private CheckBox show1, show2, show3, point1, point2, point3, point4;

    private OnLayerChangedListener mListener;

    public MapLayerDialog(Activity activity) {
        this.mActivity = activity;
        initView();
    }

    private void initView() {
        mDialogView = DialogManager.getInstance().initView(mActivity, R.layout.layout_map_layer_dialog, Gravity.RIGHT);
        // Tapping the view with id content closes the panel.
        mDialogView.findViewById(R.id.content).setOnClickListener(v -> hide());

        layers = mDialogView.findViewById(R.id.layers);
        show1 = mDialogView.findViewById(R.id.show1);
        show2 = mDialogView.findViewById(R.id.show2);
        show3 = mDialogView.findViewById(R.id.show3);
        point1 = mDialogView.findViewById(R.id.point1);
        point2 = mDialogView.findViewById(R.id.point2);
        point3 = mDialogView.findViewById(R.id.point3);
        point4 = mDialogView.findViewById(R.id.point4);

        layers.setOnCheckedChangeListener(this);
        show1.setOnCheckedChangeListener(this);
        show2.setOnCheckedChangeListener(this);
        show3.setOnCheckedChangeListener(this);
        point1.setOnCheckedChangeListener(this);
        point2.setOnCheckedChangeListener(this);
        point3.setOnCheckedChangeListener(this);
        point4.setOnCheckedChangeListener(this);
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
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Any checked id other than layer1 or layer2, including the -1 a cleared RadioGroup
        // reports, maps to type 0.
        if (mListener == null) return;
        switch (checkedId) {
            case R.id.layer1:
                mListener.onMapTypeChanged(3);
                break;
            case R.id.layer2:
                mListener.onMapTypeChanged(1);
                break;
            default:
                mListener.onMapTypeChanged(0);
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (mListener == null) return;
        // Each checked box sets one bit; the first box of a group is the highest bit
        switch (buttonView.getId()) {
            case R.id.show1:
            case R.id.show2:
            case R.id.show3:
                // Example: show1 and show3 checked give 4 | 1 = 5, all three give 7, and none give
                // 0.
                int region = 0;
                if (show1.isChecked()) {
                    region |= 1 << 2;
                }
                if (show2.isChecked()) {
                    region |= 1 << 1;
                }
                if (show3.isChecked()) {
                    region |= 1;
                }
                mListener.onRegionChanged(region);
                break;
            case R.id.point1:
            case R.id.point2:
            case R.id.point3:
            case R.id.point4:
                // Example: point2 and point4 checked give 4 | 1 = 5, all four give 15, and none
                // give 0.
                int pointType = 0;
                if (point1.isChecked()) {
                    pointType |= 1 << 3;
                }
                if (point2.isChecked()) {
                    pointType |= 1 << 2;
                }
                if (point3.isChecked()) {
                    pointType |= 1 << 1;
                }
                if (point4.isChecked()) {
                    pointType |= 1;
                }
                mListener.onPointChanged(pointType);
                break;
        }
    }

    /**
     * Replaces any earlier listener, and passing null stops all callbacks.
     */
    public void setOnLayerChangedListener(OnLayerChangedListener listener) {
        this.mListener = listener;
    }

    public interface OnLayerChangedListener {
        void onMapTypeChanged(int type);

        void onRegionChanged(int regionFlag);

        void onPointChanged(int pointFlag);
    }
}
