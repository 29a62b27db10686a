/*
 * Password-recovery screen. The user picks an area code, asks for an SMS code for their phone
 * number, and then sends the number and code to the server to be checked. On success it opens
 * ResetPwdActivity, passing the area code, the phone and the code. When that screen returns
 * RESULT_OK, this one shows a success toast and closes. A 60-second countdown locks the send
 * button and the phone field after each successful send. The area code text is always put in front
 * of the phone number in server requests.
 */
package com.lorvera.washingrobot.ui.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.RawResponseHandler;
import com.lorvera.baselibrary.utils.CountDownTimerHelper;
import com.lorvera.baselibrary.view.ClearEditText;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.sahooz.library.countrypicker.PickActivity;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class ForgetPwdActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView      title;
    @BindView(R.id.phone)
    ClearEditText  phone;
    @BindView(R.id.code)
    ClearEditText  code;
    @BindView(R.id.send)
    TextView       send;
    /**
     * The nett view submits phone and code for verification.
     */
    @BindView(R.id.nett)
    TextView       nett;
    /**
     * The pr view shows the chosen area code, and tapping it opens the picker. Its text is put
     * before the phone number in every request.
     */
    @BindView(R.id.pr)
    TextView       pr;
    /**
     * Built once in initView. startTimer is only called after the server accepts an SMS send.
     */
    private CountDownTimerHelper countDownTimerHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_forget_pwd;
    }

    @Override
    protected void initView() {
        // 60 000 ms in total with 1000 ms ticks. Integer division gives whole seconds, so 42 500
        // ms left shows as "(42s)".
        countDownTimerHelper = new CountDownTimerHelper(60 * 1000, 1000, new CountDownTimerHelper.OnCountDownChangedListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                send.setText(getString(R.string.text_code_retry) + "(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                // Turns back on the send button and phone field that a successful sendCode turned
                // off, so a new code can be asked for.
                send.setText(getString(R.string.retry_get));
                send.setEnabled(true);
                phone.setEnabled(true);
            }
        });
        // Registering with this activity's lifecycle lets the helper get its lifecycle events.
        getLifecycle().addObserver(countDownTimerHelper);
        countDownTimerHelper.create();
    }

    @OnClick({R.id.send, R.id.nett,R.id.pr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.send:
                // requireNonNull throws if getText returns null. An empty string is handled inside
                // sendCode with a toast.
                sendCode(Objects.requireNonNull(phone.getText()).toString());
                break;
            case R.id.nett:
                // Phone is checked before code, so only one toast shows per tap.
                if(TextUtils.isEmpty(phone.getText().toString())){
                    ToastUtils.showShort(getString(R.string.please_input_phonenum));
                    return;
                }
                if(TextUtils.isEmpty(code.getText().toString())){
                    ToastUtils.showShort(getString(R.string.please_input_verification_code));
                    return;
                }
                // The server gets the area code joined to the number. For example, pr "86" and
                // phone "5550100" become "865550100".
                verify(pr.getText().toString()+phone.getText().toString(),code.getText().toString());
                break;
            case R.id.pr:
                // Request code 111 is matched in onActivityResult to read the picked area code.
                startActivityForResult(new Intent(getApplicationContext(), PickActivity.class),111);
                break;
        }
    }

    /**
     * The phone parameter hides the phone field. That is why the success handler reaches the field
     * through ForgetPwdActivity.this.
     */
    private void verify(String phone, String codestr) {
        ApiManager.verify(this, phone,codestr, 2, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                //跳转到修改密码界面
                Bundle bundle = new Bundle();
                // Unlike the verify request, the reset screen gets the area code, the number and
                // the code as separate extras.
                bundle.putString(ResetPwdActivity.AREACODE,pr.getText().toString());
                bundle.putString(ResetPwdActivity.PHONEEXT,  ForgetPwdActivity.this.phone.getText().toString());
                bundle.putString(ResetPwdActivity.CODEEXT,  code.getText().toString());
                // Request code 101 lets onActivityResult close this screen once the reset
                // succeeds.
                ActivityUtils.startActivityForResult(bundle,ForgetPwdActivity.this,ResetPwdActivity.class,101);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {

            }
        });
    }


    /**
     * The parameter hides the phone field, so the field is reached as ForgetPwdActivity.this.phone
     * below.
     */
    private void sendCode( String phone) {
        if (TextUtils.isEmpty(phone)) {
            ToastUtils.showShort(getString(R.string.please_input_phonenum));
            return;
        }
        ApiManager.sendsms(this, pr.getText().toString()+phone, 2, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // The countdown starts only after the server accepts the send, so a failed request
                // leaves the button usable.
                countDownTimerHelper.startTimer();
                send.setEnabled(false);
                ForgetPwdActivity.this.phone.setEnabled(false);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    jsonObject.optString("data");
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {

            }
        });
    }


    @Override
    protected boolean isBarWhite() {
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A reset that finished with RESULT_OK ends the whole recovery flow here.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            ToastUtils.showShort(getString(R.string.update_pwd_success));
            finish();
        }else if(requestCode == 111 && resultCode == RESULT_OK){
            // The picker returns the chosen code in the "area_code" extra, and the next request
            // will put it before the phone number.
            pr.setText(data.getStringExtra("area_code"));
        }
    }
}
