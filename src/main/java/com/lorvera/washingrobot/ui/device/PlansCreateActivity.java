package com.lorvera.washingrobot.ui.device;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.httpbean.maps.MapListBean;
import com.lorvera.baselibrary.httpbean.maps.PlanAddBean;
import com.lorvera.baselibrary.utils.CommonUtils;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.dialog.PlansTypeDialog;
import com.lorvera.washingrobot.ui.device.dialog.listener.OnPlansTypeListener;

/**
 * Collects a new plan's name and type, adds the plan on the server, then opens the plan editor
 * for it. Returns RESULT_OK once the editor closes, as the plan exists from the add on.
 */
public class PlansCreateActivity extends BaseActivity implements TextWatcher {

    private static final String PARAMS_MAP = "params_map";
    private static final String PARAMS_NAME = "params_name";
    /**
     * The caller receives this request code in its own onActivityResult once this screen finishes
     * with RESULT_OK.
     */
    private static final int REQUEST_CREATE = 300;
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.type)
    TextView type;
    @BindView(R.id.name)
    EditText name;
    @BindView(R.id.do_create)
    TextView do_create;

    private String deviceId;
    private MapListBean.DataBean mapBean;

    public static void startActivity(Activity activity, String deviceId, MapListBean.DataBean mapBean, String defaultPlanName) {
        Intent intent = new Intent(activity, PlansCreateActivity.class);
        // Read back in initView under the same keys; the map comes back through
        // getSerializableExtra and a cast to MapListBean.DataBean.
        intent.putExtra("DEVICEIDSTR", deviceId);
        intent.putExtra(PARAMS_MAP, mapBean);
        intent.putExtra(PARAMS_NAME, defaultPlanName);
        activity.startActivityForResult(intent, REQUEST_CREATE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_plans_create;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        deviceId = getIntent().getStringExtra("DEVICEIDSTR");
        mapBean = (MapListBean.DataBean) getIntent().getSerializableExtra(PARAMS_MAP);
        title.setTitle(getString(R.string.create_plan));
        title.setBackgroundTrans();
        // The default name is set before the text watchers are attached, so it does not run
        // afterTextChanged. The button therefore stays disabled until a type is picked.
        name.setText(getIntent().getStringExtra(PARAMS_NAME));
        // The create button stays disabled until a type is chosen and the name is not blank.
        do_create.setEnabled(false);
        type.addTextChangedListener(this);
        name.addTextChangedListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The name is trimmed, so a name of only spaces counts as blank. The type text is empty
        // until setType runs.
        do_create.setEnabled(type.getText().length() > 0 && name.getText().toString().trim().length() > 0);
    }

    @OnClick({R.id.do_create, R.id.type})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.do_create:
                if (!CommonUtils.isRepeatClick()) {
                    // The button is disabled before the request so a second tap cannot send
                    // another add. Both callbacks enable it again.
                    do_create.setEnabled(false);
                    addPlan();
                }
                break;
            case R.id.type:
                // The dialog lists draw route, draw area, and on a map in use record route and
                // record area; the tag holds the plan type sent to the server.
                new PlansTypeDialog(this, mapBean, new OnPlansTypeListener() {
                    @Override
                    public void oneClick() {
                        // Slot order is not type order: twoClick sends 2 and threeClick sends 1.
                        setType(0, R.string.draw_route);
                    }

                    @Override
                    public void twoClick() {
                        setType(2, R.string.draw_area);
                    }

                    @Override
                    public void threeClick() {
                        setType(1, R.string.record_route);
                    }

                    @Override
                    public void fourClick() {
                        setType(3, R.string.record_area);
                    }
                }).show();
                break;
        }
    }

    private void setType(int planType, int textRes) {
        // The tag is set before the text because setText runs afterTextChanged, which can enable
        // the button. addPlan unboxes this tag.
        type.setTag(planType);
        type.setText(getString(textRes));
    }

    private void addPlan() {
        // The (int) unboxing of the tag depends on the button being enabled only after setType has
        // run. The name is sent trimmed.
        ApiManager.plansadd(this, mapBean.id, deviceId, name.getText().toString().trim(), (int) type.getTag(), new FastjsonResponseHandler<PlanAddBean>() {
            @Override
            public void onSuccess(int code, PlanAddBean response) {
                do_create.setEnabled(true);
                // With an empty response the button is enabled again and the screen stays open.
                if (response == null || response.data == null) {
                    return;
                }
                // isAdd lets the editor treat the plan as new: record tools for types 1 and 3,
                // a default rectangle for type 2.
                response.data.isAdd = true;
                PlansEditActivity.startActivity(PlansCreateActivity.this, deviceId, mapBean, response.data);
            }

            @Override
            public void onFailure(int code, String msg) {
                do_create.setEnabled(true);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The request code and result code are ignored: any result from a started screen finishes
        // this one.
        super.onActivityResult(requestCode, resultCode, data);
        // Saved or not, the plan was added, so the plan list reloads either way.
        setResult(RESULT_OK);
        finish();
    }
}
