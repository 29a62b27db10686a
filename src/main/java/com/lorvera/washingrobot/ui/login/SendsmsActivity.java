/*
 * Launched through startActivity with a purpose code, it sends an SMS code to the area code in pr
 * plus the typed number. It then starts a 60-second countdown that locks the number field and send
 * button, and checks the typed code with the server under the same purpose. A successful check
 * returns both forms of the number and finishes. The area code can be changed through the country
 * picker, whose result comes back in onActivityResult under request 111. The countdown helper is
 * registered as a lifecycle observer and created in initView, before any send can start it.
 */
package com.lorvera.washingrobot.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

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

/**
 * Proves a phone number with an SMS code for the given purpose (4 = new bound phone) and hands
 * the number back to the caller (request 808): "PHONESTR" with the area code, as the server takes
 * it, and LOCAL_PHONE as typed, for the local cache.
 */
public class SendsmsActivity extends BaseActivity {

    /**
     * Public so the caller can read the typed number from the result intent; the full number uses
     * the literal "PHONESTR" key.
     */
    public static String LOCAL_PHONE = "LOCAL_PHONE";
    /**
     * Private because only startActivity below writes this extra.
     */
    private static final String TYPEEXT = "TYPEEXT";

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
     * Created in initView and started only after the server accepts a send request.
     */
    private CountDownTimerHelper countDownTimerHelper;
    /**
     * Read from the launch intent; the same value goes to both sendsms and verify.
     */
    private int type;

    /**
     * Uses startActivityForResult with request 808, so the result arrives in the given activity's
     * onActivityResult.
     */
    public static void startActivity(Activity activity, int type) {
        Intent intent = new Intent(activity, SendsmsActivity.class);
        intent.putExtra(TYPEEXT, type);
        activity.startActivityForResult(intent, 808);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sendsms;
    }

    @Override
    protected boolean isBarWhite() {
        return true;
    }

    @Override
    protected void initView() {
        // Falls back to 4 when the extra is missing.
        type = getIntent().getIntExtra(TYPEEXT, 4);
        title.setTitle(getString(R.string.change_phone));
        // The countdown runs 60 000 ms with a 1 000 ms tick. At 42 300 ms left, the button shows
        // the retry text plus "(42s)", since integer division drops the fraction.
        countDownTimerHelper = new CountDownTimerHelper(60 * 1000, 1000, new CountDownTimerHelper.OnCountDownChangedListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                send.setText(getString(R.string.text_code_retry) + "(" + millisUntilFinished / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                // Unlocks the number field and button so the user can request a code again,
                // possibly for another number.
                send.setText(getString(R.string.retry_get));
                send.setEnabled(true);
                phone.setEnabled(true);
            }
        });
        // Added as an observer before create, so the helper receives this activity's lifecycle
        // events.
        getLifecycle().addObserver(countDownTimerHelper);
        countDownTimerHelper.create();
    }

    @OnClick({R.id.send, R.id.nett, R.id.pr})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.send:
                // requireNonNull throws if the field's Editable is null, rather than passing null
                // on.
                sendCode(Objects.requireNonNull(phone.getText()).toString());
                break;
            case R.id.nett:
                // Both fields must be non-empty. This is the only check before verify, which does
                // no checks of its own.
                if (TextUtils.isEmpty(phone.getText().toString())) {
                    ToastUtils.showShort(getString(R.string.please_input_phonenum));
                    return;
                }
                if (TextUtils.isEmpty(code.getText().toString())) {
                    ToastUtils.showShort(getString(R.string.please_input_verification_code));
                    return;
                }
                verify(phone.getText().toString(), code.getText().toString());
                break;
            case R.id.pr:
                // The picker's answer is handled in onActivityResult under request 111, which
                // writes the picked area code into pr.
                startActivityForResult(new Intent(getApplicationContext(), PickActivity.class), 111);
                break;
        }
    }

    private void sendCode(String phoneStr) {
        if (TextUtils.isEmpty(phoneStr)) {
            ToastUtils.showShort(getString(R.string.please_input_phonenum));
            return;
        }
        // The number sent is the pr text followed directly by the typed digits; for example, pr
        // "44" and "7000" send "447000".
        ApiManager.sendsms(this, pr.getText().toString() + phoneStr, type, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // The timer starts and the inputs lock only after the server accepts, so a failed
                // request leaves the button usable.
                countDownTimerHelper.startTimer();
                send.setEnabled(false);
                phone.setEnabled(false);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
            }
        });
    }

    private void verify(String localPhone, String codeStr) {
        // Built the same way as in sendCode, from the current pr text and the typed number.
        String phoneStr = pr.getText().toString() + localPhone;
        ApiManager.verify(this, phoneStr, codeStr, type, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                Intent data = new Intent();
                data.putExtra("PHONESTR", phoneStr);
                // localPhone is the typed number without the area code.
                data.putExtra(LOCAL_PHONE, localPhone);
                setResult(RESULT_OK, data);
                finish();
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful pick for request 111 changes the area code; a cancelled picker leaves
        // pr as it was.
        if (requestCode == 111 && resultCode == RESULT_OK) {
            pr.setText(data.getStringExtra("area_code"));
        }
    }
}
