/*
 * Shows four notification switches and keeps them in step with the server. initView asks
 * ApiManager for the current settings, and when data comes back each box is set from one flag. A
 * click flips the tapped box and sends that box's type code together with its new state. Box order
 * and type codes run in opposite directions, so each box pairs with a fixed code and a fixed
 * response flag.
 */
package com.lorvera.washingrobot.ui.mine;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.httpbean.bean.MsgBean;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;

public class MessageNoticeActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.ctv_type1)
    CheckedTextView ctv_type1;
    @BindView(R.id.ctv_type2)
    CheckedTextView ctv_type2;
    @BindView(R.id.ctv_type3)
    CheckedTextView ctv_type3;
    @BindView(R.id.ctv_type4)
    CheckedTextView ctv_type4;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_notice;
    }

    @Override
    protected void initView() {
        title.setTitle(getString(R.string.messager_notice));
        title.setBackgroundTrans();
        getMsgConfig();
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @OnClick({R.id.ctv_type1, R.id.ctv_type2, R.id.ctv_type3, R.id.ctv_type4})
    public void onViewClicked(View view) {
        // Type codes run in reverse of box order: box 1 sends "3" and box 4 sends "0". This
        // matches the flags read in getMsgConfig, where box 1 shows exceptionAlert and box 4 shows
        // sysNotice.
        switch (view.getId()) {
            case R.id.ctv_type1:
                // The box is flipped before the request, so its new checked state is the value
                // that gets sent.
                ctv_type1.setChecked(!ctv_type1.isChecked());
                turnOnMsg("3",ctv_type1.isChecked());
                break;
            case R.id.ctv_type2:
                ctv_type2.setChecked(!ctv_type2.isChecked());
                turnOnMsg("2",ctv_type2.isChecked());
                break;
            case R.id.ctv_type3:
                ctv_type3.setChecked(!ctv_type3.isChecked());
                turnOnMsg("1",ctv_type3.isChecked());
                break;
            case R.id.ctv_type4:
                ctv_type4.setChecked(!ctv_type4.isChecked());
                turnOnMsg("0",ctv_type4.isChecked());
                break;
        }
    }

    private void turnOnMsg(String msgType,boolean enable) {
        ApiManager.trunOnMsg(this,
                msgType,
                enable,
                new FastjsonResponseHandler<MsgBean>() {
                    // Both callbacks are empty, so the response never changes a box after the
                    // local flip.
                    @Override
                    public void onSuccess(int code, MsgBean msgBean) {
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
    }
    private void getMsgConfig() {
        ApiManager.getMsgConfig(this,
                new FastjsonResponseHandler<MsgBean>() {
                    @Override
                    public void onSuccess(int code, MsgBean msgBean) {
                        // With no body or no data, the boxes keep their layout defaults.
                        if (msgBean != null && msgBean.data != null) {
                            ctv_type1.setChecked(msgBean.data.exceptionAlert);
                            ctv_type2.setChecked(msgBean.data.operationLog);
                            ctv_type3.setChecked(msgBean.data.deviceUpdateMsg);
                            ctv_type4.setChecked(msgBean.data.sysNotice);
                        }
                    }

                    @Override
                    public void onFailure(int code, String msg) {
                    }
                });
    }
}
