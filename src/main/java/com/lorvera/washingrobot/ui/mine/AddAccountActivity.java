/*
 * Screen for signing in to an additional account. The user types an account and password, ticks
 * the agreement box, then taps login; loginAdd sends the credentials. On success, LoginDao records
 * the returned account data with the password, and the screen returns RESULT_OK and closes.
 * initView also turns the agreement sentence into text with two clickable spans that open the user
 * protocol and privacy policy pages in WebActivity, except when ConfigManager.isChanelOrDiy is
 * set.
 */
package com.lorvera.washingrobot.ui.mine;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lorvera.baselibrary.ConfigManager;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.httpbean.account.LoginBean;
import com.lorvera.baselibrary.utils.CommonUtils;
import com.lorvera.baselibrary.utils.LocaleUtils;
import com.lorvera.baselibrary.utils.SPUtil;
import com.lorvera.baselibrary.utils.SeePassword;
import com.lorvera.baselibrary.view.ClearEditText;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.db.LoginDao;
import com.lorvera.washingrobot.ui.web.WebActivity;

import java.util.Objects;

/**
 * 添加账户页面
 */


public class AddAccountActivity extends BaseActivity {

    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.account)
    ClearEditText account;
    @BindView(R.id.pwd)
    ClearEditText pwd;
    @BindView(R.id.pwdSee)
    CheckedTextView pwdSee;
    @BindView(R.id.agree)
    CheckedTextView agree;
    @BindView(R.id.login)
    TextView login;
    @BindView(R.id.tv_protocol)
    TextView tv_protocol;

    /**
     * Created once in initView and used by login's success callback to store the account.
     */
    private LoginDao loginDao;


    /**
     * Span texts read from resources in initView; they are both the substrings searched for in the
     * agreement sentence and the labels passed to WebActivity.
     */
    private String protocol;
    private String policy;



    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_account;
    }

    @Override
    protected void initView() {

        title.setTitle(getString(R.string.add_account));

        if (loginDao == null) {
            loginDao = new LoginDao(this);
        }

         protocol = getResources().getString(R.string.user_protocol);
         policy = getResources().getString(R.string.privacy_policy);

        SpannableStringBuilder spannableString = new SpannableStringBuilder(getString(R.string.i_have_read_the_user_protocol));
        String str = spannableString.toString();
        int users = str.indexOf(protocol);
        int users_end = users + protocol.length();

        int privacy = str.indexOf(policy);
        int privacy_end = privacy + policy.length();

        spannableString.setSpan(new usersClick(), users, users_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new privacyClick(), privacy, privacy_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // LinkMovementMethod delivers taps to the ClickableSpans; without it the spans are drawn
        // but do not react.
        tv_protocol.setMovementMethod(LinkMovementMethod.getInstance());

        tv_protocol.setText(spannableString);

    }

    @Override
    protected boolean isBarWhite() {
        return true;
    }


    @OnClick({R.id.pwdSee, R.id.agree, R.id.login})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.login:
                // Login clicks that CommonUtils.isRepeatClick reports as repeats are dropped
                // before any request is sent.
                if (CommonUtils.isRepeatClick()) {
                    return;
                }
                login(Objects.requireNonNull(account.getText()).toString(), Objects.requireNonNull(pwd.getText()).toString());
                break;
            case R.id.pwdSee:
                SeePassword.seePassword(pwdSee, pwd);
                break;
            case R.id.agree:
                // Toggles the box by hand and sets login's background to shape_long_btn when
                // checked and shape_long_btn_30 when not; login() reads this same checked state.
                agree.setChecked(!agree.isChecked());
                login.setBackground(agree.isChecked() ? getResources().getDrawable(R.drawable.shape_long_btn) : getResources().getDrawable(R.drawable.shape_long_btn_30));
                break;
        }
    }

    private void login(String acc, String mPassword) {
        // Checks run in order: agreement first, returning with no message, then a non-empty
        // account; the password is sent as typed.
        if (!agree.isChecked()) {

            return;
        }

        if (TextUtils.isEmpty(acc)) {
            ToastUtils.showShort(getString(R.string.please_input_phonenum_or_username));
            return;
        }
        ApiManager.loginAdd(this, acc, mPassword, new FastjsonResponseHandler<LoginBean>() {
            @Override
            public void onSuccess(int statusCode, LoginBean response) {

                // When addLogin returns true, the exist_account toast is shown; in both cases the
                // screen still returns RESULT_OK and finishes.
                if (loginDao.addLogin(response.data, mPassword)) {
                    ToastUtils.showLong(AddAccountActivity.this.getString(R.string.exist_account));
                }

                setResult(RESULT_OK);
                finish();
            }

            @Override
            public void onFailure(int statusCode, String errorResponse) {
            }
        });
    }

    /**
     * Styles its span blue with no underline and, on tap, opens the user agreement page in the
     * language stored under the "Language" preference key.
     */
    private class usersClick extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.blue));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            if (ConfigManager.isChanelOrDiy) {
                return;
            }
            // The code from LocaleUtils.getLanStr is appended to Constants.userAgreementUrl as a
            // lang query parameter.
            String url = Constants.userAgreementUrl + "?lang=" + LocaleUtils.getLanStr(SPUtil.getInstance().getString("Language"));
            WebActivity.launcherActivity(AddAccountActivity.this,protocol, url);

        }
    }

    /**
     * Same as usersClick but opens Constants.privacypolicyUrl with the policy text.
     */
    private class privacyClick extends ClickableSpan {
        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.blue));
            ds.setUnderlineText(false);
        }

        @Override
        public void onClick(View widget) {
            if (ConfigManager.isChanelOrDiy) {
                return;
            }

            String url = Constants.privacypolicyUrl + "?lang=" + LocaleUtils.getLanStr(SPUtil.getInstance().getString("Language"));
            WebActivity.launcherActivity(AddAccountActivity.this,policy, url);

        }
    }

}
