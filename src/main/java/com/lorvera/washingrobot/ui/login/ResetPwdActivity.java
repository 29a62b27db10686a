/*
 * Reads a new password twice and, when both copies match, sends it to the server with the phone
 * number and verification code received as intent extras. The three keys below are public so the
 * launching screen can fill them. When the server accepts, the locally stored password for that
 * phone is replaced, RESULT_OK is set and the screen closes. Otherwise the screen stays open.
 */
package com.lorvera.washingrobot.ui.login;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.RawResponseHandler;
import com.lorvera.baselibrary.view.ClearEditText;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.db.LoginDao;

/**
 * 重置密码: after ForgetPwdActivity verified the SMS code, sets the new password of that phone and
 * updates the password of the saved account with that phone.
 */
public class ResetPwdActivity extends BaseActivity {
    /**
     * Intent extra keys; each key string equals its field name.
     */
    public static String AREACODE = "AREACODE";
    public static String PHONEEXT = "PHONEEXT";
    public static String CODEEXT = "CODEEXT";

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.pwd)
    ClearEditText pwd;
    @BindView(R.id.pwdAgain)
    ClearEditText pwdAgain;
    @BindView(R.id.save)
    TextView save;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reset_pwd;
    }

    @Override
    protected boolean isBarWhite() {
        return true;
    }

    @Override
    protected void initView() {
        title.setTitle(getString(R.string.reset_pwd));
    }

    @OnClick(R.id.save)
    public void onViewClicked(View view) {
        // Only the first field is checked for emptiness; an empty repeat then fails the equality
        // test instead.
        String password = pwd.getText().toString();
        if (TextUtils.isEmpty(password)) {
            ToastUtils.showShort(getString(R.string.please_input_new_pwd));
            return;
        }
        if (!password.equals(pwdAgain.getText().toString())) {
            ToastUtils.showShort(getString(R.string.two_pwd_not_same));
            return;
        }
        // Area code and number are joined with no separator; for example, area code "44" and
        // number "7000" give "447000". This combined string is also the key for the local update.
        String phone = getIntent().getStringExtra(AREACODE) + getIntent().getStringExtra(PHONEEXT);
        ApiManager.forgetpassword(this, phone, password, getIntent().getStringExtra(CODEEXT), new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                // Runs only after the server has accepted the change, so the saved account is
                // never given a password the server rejected.
                new LoginDao(ResetPwdActivity.this).updatePwd(phone, password);
                // Tells the caller the reset succeeded before this screen closes.
                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
            }
        });
    }
}
