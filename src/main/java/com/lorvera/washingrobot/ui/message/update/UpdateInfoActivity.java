/*
 * Shows one firmware log entry, with its version, date and text. It reads the entry from the
 * intent extra that startActivity puts there.
 */
package com.lorvera.washingrobot.ui.message.update;

import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.BindView;

import com.blankj.utilcode.util.TimeUtils;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.httpbean.message.FirmwarelogsBean;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;

import java.text.SimpleDateFormat;
import java.util.Locale;

public class UpdateInfoActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.version)
    TextView version;
    @BindView(R.id.timestamp)
    TextView timestamp;
    @BindView(R.id.msg)
    TextView msg;

    /**
     * The intent key for the entry; startActivity and initView must use the same key.
     */
    public static String DATAEXT = "DATAEXT";

    private FirmwarelogsBean.DataBean.ContentBean model;

    /**
     * The entry is passed as a Serializable extra, which initView reads back.
     */
    public static void startActivity(Context context, FirmwarelogsBean.DataBean.ContentBean model) {
        Intent intent = new Intent(context, UpdateInfoActivity.class);
        intent.putExtra(DATAEXT, model);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_update_info;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        // Started without the extra, model is null and the next lines throw, so this screen must
        // be opened through startActivity.
        model = (FirmwarelogsBean.DataBean.ContentBean) getIntent().getSerializableExtra(DATAEXT);
        title.setTitle(getString(R.string.update_content));
        title.setBackgroundTrans();
        version.setText(model.version);
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        // The timestamp is in seconds and is turned into milliseconds, for example 86400 becomes
        // 86,400,000. The 1000L makes this long arithmetic, so a large int value cannot overflow.
        timestamp.setText(TimeUtils.millis2String(model.timestamp * 1000L, format));
        msg.setText(model.text);
    }
}
