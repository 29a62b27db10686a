/*
 * Lets the user pick the cleaning type for a device and opens CleanModeActivity with the device id
 * from the intent. type1 opens it with type 3 and type2 opens it with type 2.
 */
package com.lorvera.washingrobot.ui.device;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;

public class CleanTypeActivity extends BaseActivity {
    private String deviceId;

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.type1)
    TextView type1;
    @BindView(R.id.type2)
    TextView type2;

    public static void startActivity(Context context, String deviceId) {
        Intent it = new Intent(context, CleanTypeActivity.class);
        it.putExtra("DEVICEIDSTR", deviceId);
        context.startActivity(it);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_clean_type;
    }

    @Override
    protected void initView() {
        // The "DEVICEIDSTR" key must match the one startActivity writes.
        deviceId = getIntent().getStringExtra("DEVICEIDSTR");
        title.setTitle(getString(R.string.clean_level_setting));
        title.setBackgroundTrans();
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }


    @OnClick({R.id.type1, R.id.type2})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.type1:
                // type1 maps to 3 and type2 maps to 2; these numbers are the type values
                // CleanModeActivity and the server requests expect.
                CleanModeActivity.startActivity(this, deviceId, 3);
                break;
            case R.id.type2:
                CleanModeActivity.startActivity(this, deviceId, 2);
                break;
        }
    }
}
