/*
 * Runs a two-step password change: the user asks for an SMS code for the area code plus phone
 * number, then submits that code for verification. On success, ResetPwdActivity opens with the
 * area code, phone and code to take the new password. The area code in pr comes from the country
 * picker's result and is prefixed to the number in both server calls. When ResetPwdActivity
 * returns RESULT_OK, this screen toasts success and finishes.
 */
package com.lorvera.washingrobot.ui.mine;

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
import com.lorvera.washingrobot.ui.login.ResetPwdActivity;
import com.sahooz.library.countrypicker.PickActivity;

import java.util.Objects;

/**
 * Set a new password from the account settings: the phone number is proved with an SMS code
 * (purpose 2, the one forgetpassword checks), then ResetPwdActivity takes the new password.
 */
public class SetPwdActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.phone)
    ClearEditText phone;
    @BindView(R.id.code)
    ClearEditText code;
    @BindView(R.id.send)
    TextView send;
    @BindView(R.id.nett)
    TextView nett;
    @BindView(R.id.pr)
    TextView pr;
    /**
     * Built in initView and registered with the lifecycle there. sendCode only calls startTimer on
     * this instance, so initView must run before any send click.
     */
    private CountDownTimerHelper countDownTimerHelper;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_set_pwd;
    }

    @Override
    protected boolean isBarWhite() {
        return true;
    }

    @Override
    protected void initView() {
        title.setTitle(getString(R.string.update_pwd_two));
        // 60 000 ms in 1 000 ms ticks. The label uses integer seconds, so with 42 500 ms left it
        // shows the retry text followed by (42s).
        countDownTimerHelper = new CountDownTimerHelper(60 * 1000, 1000, new CountDownTimerHelper.OnCountDownChangedListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                send.setText(getString(R.string.text_code_retry) + "(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                send.setText(getString(R.string.retry_get));
                send.setEnabled(true);
                phone.setEnabled(true);
            }
        });
        getLifecycle().addObserver(countDownTimerHelper);
        countDownTimerHelper.create();
    }

    @OnClick({R.id.send, R.id.nett, R.id.pr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.send:
                // Only the bare number is passed; sendCode checks it and prefixes pr itself.
                sendCode(Objects.requireNonNull(phone.getText()).toString());
                break;
            case R.id.nett:
                // Both fields must be non-empty. An empty field only shows a toast and sends no
                // request.
                if (TextUtils.isEmpty(phone.getText().toString())) {
                    ToastUtils.showShort(getString(R.string.please_input_phonenum));
                    return;
                }
                if (TextUtils.isEmpty(code.getText().toString())) {
                    ToastUtils.showShort(getString(R.string.please_input_verification_code));
                    return;
                }
                // Area code and number are joined with no separator: a pr of +86 and a phone of
                // 5551234 give +865551234.
                verify(pr.getText().toString() + phone.getText().toString(), code.getText().toString());
                break;
            case R.id.pr:
                // Request code 111 is matched in onActivityResult, which copies the picker's
                // area_code extra into pr.
                startActivityForResult(new Intent(getApplicationContext(), PickActivity.class), 111);
                break;
        }
    }

    /**
     * Checks the bare number, then asks the server to text a code to pr + number, using the same
     * purpose value that verify sends.
     */
    private void sendCode(String phoneStr) {
        if (TextUtils.isEmpty(phoneStr)) {
            ToastUtils.showShort(getString(R.string.please_input_phonenum));
            return;
        }
        ApiManager.sendsms(this, pr.getText().toString() + phoneStr, 2, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // The countdown and the locking of send and phone start only after the server
                // accepted the request. A failure leaves both enabled for an immediate retry.
                countDownTimerHelper.startTimer();
                send.setEnabled(false);
                phone.setEnabled(false);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
            }
        });
    }

    private void verify(String phoneStr, String codeStr) {
        ApiManager.verify(this, phoneStr, codeStr, 2, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // The area code and bare phone go separately, and all three values are read from
                // the fields again at the moment of success.
                Bundle bundle = new Bundle();
                bundle.putString(ResetPwdActivity.AREACODE, pr.getText().toString());
                bundle.putString(ResetPwdActivity.PHONEEXT, phone.getText().toString());
                bundle.putString(ResetPwdActivity.CODEEXT, code.getText().toString());
                // Request code 101 is the one onActivityResult waits for before finishing this
                // screen.
                ActivityUtils.startActivityForResult(bundle, SetPwdActivity.this, ResetPwdActivity.class, 101);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK from ResetPwdActivity finishes this screen. Backing out of it leaves the
        // user here to try again.
        if (requestCode == 101 && resultCode == RESULT_OK) {
            ToastUtils.showShort(getString(R.string.update_pwd_success));
            finish();
        } else if (requestCode == 111 && resultCode == RESULT_OK) {
            // Every later send and verify prefixes this new area code to the number.
            pr.setText(data.getStringExtra("area_code"));
        }
    }
}
