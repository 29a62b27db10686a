/*
 * Collects a map type, name and floor for a device, checks the robot's status, then opens
 * MapsRecordActivity and returns RESULT_OK. The record button is enabled only while all three
 * inputs are filled; a tap disables it and queries usestatus. If data.clean is set, the user must
 * confirm first. A navStatus of 1 or 8 goes straight to startRecord; any other value opens a
 * dialog offering either the app, which calls navmode, or the remote, which re-checks until
 * navStatus is 8. The type view's tag holds "1" or "0" from MapsTypeDialog, and do_record's tag
 * holds the Boolean passed on to MapsRecordActivity.
 */
package com.lorvera.washingrobot.ui.device;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.dialog.DialogManager;
import com.lorvera.baselibrary.dialog.DialogView;
import com.lorvera.baselibrary.dialog.listener.OnCommonConfirmListener;
import com.lorvera.baselibrary.dialog.ui.CommonConfirmDialog;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.http.response.RawResponseHandler;
import com.lorvera.baselibrary.httpbean.device.UsestatusBean;
import com.lorvera.baselibrary.utils.CommonUtils;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.dialog.MapsTypeDialog;
import com.lorvera.washingrobot.ui.device.dialog.listener.OnMapsTypeListener;

public class MapsCreateActivity extends BaseActivity implements TextWatcher {

    /**
     * The caller sees this code in onActivityResult after this screen hands off to
     * MapsRecordActivity.
     */
    private static final int REQUEST_CREATE = 200;
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.floor)
    EditText floor;
    @BindView(R.id.do_record)
    TextView do_record;

    /**
     * Read from the DEVICEIDSTR extra and passed to navmode, mapsrecord and MapsRecordActivity.
     */
    private String deviceId;

    public static void startActivity(BaseActivity activity, String deviceId) {
        Intent intent = new Intent(activity, MapsCreateActivity.class);
        intent.putExtra("DEVICEIDSTR", deviceId);
        activity.startActivityForResult(intent, REQUEST_CREATE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_maps_create;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        deviceId = getIntent().getStringExtra("DEVICEIDSTR");
        title.setTitle(getString(R.string.create_map));
        title.setBackgroundTrans();
        // Starts disabled; afterTextChanged turns it on once every input is filled.
        do_record.setEnabled(false);
        // setText on the type view still fires afterTextChanged, so picking a type also re-checks
        // the button.
        type.addTextChangedListener(this);
        name.addTextChangedListener(this);
        floor.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The name must have text left after trimming, while type and floor only need a length
        // above 0. For example, a name of "  " keeps the button off, but a floor of spaces counts
        // as filled.
        do_record.setEnabled(type.getText().length() > 0
                && floor.getText().length() > 0
                && name.getText().toString().trim().length() > 0);
    }

    @OnClick({R.id.do_record, R.id.type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.do_record:
                // isRepeatClick filters double taps. Disabling the button keeps it off until
                // usestatus answers, and both callbacks turn it back on.
                if (!CommonUtils.isRepeatClick()) {
                    do_record.setEnabled(false);
                    usestatus();
                }
                break;
            case R.id.type:
                // A new dialog is built on each tap. Its tag is the type code that startRecord
                // reads: "1" with the with-pile text, "0" with the no-pile text.
                MapsTypeDialog mapsTypeDialog = new MapsTypeDialog(MapsCreateActivity.this, new OnMapsTypeListener() {
                    @Override
                    public void oneClick() {
                        // The tag is set before setText triggers afterTextChanged, so once the
                        // button can be enabled, startRecord's getTag().toString() has a value.
                        type.setTag("1");
                        type.setText(getString(R.string.create_map_with_pile));
                    }

                    @Override
                    public void twoClick() {
                        type.setTag("0");
                        type.setText(getString(R.string.create_map_no_pile));
                    }
                });
                mapsTypeDialog.show();
                break;
        }
    }

    private void usestatus() {
        ApiManager.usestatus(this, "", new FastjsonResponseHandler<UsestatusBean>() {
            @Override
            public void onFailure(int code, String bodyStr) {
                do_record.setEnabled(true);
            }

            @Override
            public void onSuccess(int code, UsestatusBean response) {
                do_record.setEnabled(true);
                // A non-null data.clean leads to a confirmation about ending the cleaning task
                // before the same navStatus check runs.
                if (response.data.clean == null) {
                    // navStatus is an Integer, so the null check comes before the == comparisons
                    // to avoid an unboxing failure.
                    if (response.data.navStatus != null &&
                            (response.data.navStatus == 1 || response.data.navStatus == 8)) {
                        // Stores true for navStatus 1 and false for 8; MapsRecordActivity gets it
                        // as its last argument.
                        do_record.setTag(response.data.navStatus == 1);
                        startRecord();
                    } else {
                        showRemote();
                    }
                } else {
                    new CommonConfirmDialog(MapsCreateActivity.this, getString(R.string.cleaning_task_will_be_terminated_after_begin_record),
                            new OnCommonConfirmListener() {
                                @Override
                                public void onConfirm() {
                                    if (response.data.navStatus != null &&
                                            (response.data.navStatus == 1 || response.data.navStatus == 8)) {
                                        do_record.setTag(response.data.navStatus == 1);
                                        startRecord();
                                    } else {
                                        showRemote();
                                    }
                                }

                                @Override
                                public void onCancel() {
                                }
                            }).show();
                }
            }
        });
    }

    /**
     * Each choice cancels the dialog first. App sets the tag true, switches nav mode, then
     * records. Remote sets it false and re-checks the status.
     */
    private void showRemote() {
        DialogView view = DialogManager.getInstance().initView(this,
                R.layout.dialog_remote, Gravity.CENTER);
        view.findViewById(R.id.app).setOnClickListener(view1 -> {
            do_record.setTag(true);
            view.cancel();
            switchNavMode();
        });
        view.findViewById(R.id.remote).setOnClickListener(view1 -> {
            do_record.setTag(false);
            view.cancel();
            checkNavStatus();
        });
        view.show();
    }

    /**
     * Reads the status once. If navStatus is not yet 8, the remote dialog appears again, so the
     * user loops through it until the robot reports 8.
     */
    private void checkNavStatus() {
        ApiManager.usestatus(this, "", new FastjsonResponseHandler<UsestatusBean>() {
            @Override
            public void onFailure(int code, String bodyStr) {
            }

            @Override
            public void onSuccess(int code, UsestatusBean response) {
                if (response.data.navStatus != null && response.data.navStatus == 8) {
                    startRecord();
                } else {
                    showRemote();
                }
            }
        });
    }

    private void switchNavMode() {
        // Requests nav mode 1 for this device; recording starts only after the server accepts.
        ApiManager.navmode(this, deviceId, 1, new RawResponseHandler() {
            @Override
            public void onSuccess(int code, String body) {
                startRecord();
            }

            @Override
            public void onFailure(int code, String bodyStr) {
            }
        });
    }

    /**
     * Type "0" must first register the recording through mapsrecord, while other types open
     * MapsRecordActivity directly. Every path that reaches here has already set do_record's tag,
     * so the Boolean cast has a value.
     */
    private void startRecord() {
        if (type.getTag().toString().equals("0")) {
            ApiManager.mapsrecord(MapsCreateActivity.this, deviceId,
                    type.getTag().toString(), name.getText().toString().trim(),
                    floor.getText().toString().trim(), 0, true, new RawResponseHandler() {
                        @Override
                        public void onSuccess(int code, String bodyStr) {
                            MapsRecordActivity.startActivity(MapsCreateActivity.this,
                                    deviceId, type.getTag().toString(),
                                    name.getText().toString().trim(),
                                    floor.getText().toString().trim(), (Boolean) do_record.getTag());
                            setResult(RESULT_OK);
                            finish();
                        }

                        @Override
                        public void onFailure(int code, String bodyStr) {
                            // A failure with code 530 is handled like success and still opens the
                            // recording screen; other failures keep this screen open.
                            if (code == 530) {
                                MapsRecordActivity.startActivity(MapsCreateActivity.this,
                                        deviceId, type.getTag().toString(),
                                        name.getText().toString().trim(),
                                        floor.getText().toString().trim(), (Boolean) do_record.getTag());
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    });
        } else {
            MapsRecordActivity.startActivity(MapsCreateActivity.this,
                    deviceId, type.getTag().toString(),
                    name.getText().toString().trim(),
                    floor.getText().toString().trim(), (Boolean) do_record.getTag());
            setResult(RESULT_OK);
            finish();
        }
    }
}
