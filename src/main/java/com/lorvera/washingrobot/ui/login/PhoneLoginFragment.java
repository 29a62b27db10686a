/*
 * Phone-number login tab. It sends an SMS code to the area code joined to the number, and then
 * logs in with that number and the code. A 60-second countdown locks the send button and the phone
 * field after each successful send. Login only goes ahead while the agreement box is checked. The
 * agreement sentence has two clickable spans that open the user protocol and privacy policy pages
 * in WebActivity with a language parameter. A successful login saves the data to LoginCache, opens
 * MainActivity and finishes the hosting activity.
 */
package com.lorvera.washingrobot.ui.login;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorvera.baselibrary.ConfigManager;
import com.lorvera.baselibrary.base.BaseFragment;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.data.LoginCache;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.http.response.RawResponseHandler;
import com.lorvera.baselibrary.httpbean.account.LoginBean;
import com.lorvera.baselibrary.utils.CommonUtils;
import com.lorvera.baselibrary.utils.CountDownTimerHelper;
import com.lorvera.baselibrary.utils.LocaleUtils;
import com.lorvera.baselibrary.utils.SPUtil;
import com.lorvera.baselibrary.view.ClearEditText;
import com.lorvera.washingrobot.MainActivity;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.web.WebActivity;
import com.sahooz.library.countrypicker.PickActivity;

import java.util.Objects;

public class PhoneLoginFragment extends BaseFragment {


    @BindView(R.id.agree)
    CheckedTextView agree;
    @BindView(R.id.tv_protocol)
    TextView        tv_protocol;
    @BindView(R.id.phone)
    ClearEditText   phone;
    @BindView(R.id.code)
    ClearEditText   code;
    @BindView(R.id.send)
    TextView        send;
    @BindView(R.id.login)
    TextView        login;
    @BindView(R.id.pr)
    TextView        pr;
    private CountDownTimerHelper countDownTimerHelper;
    /**
     * The localized link texts serve twice: to find the span ranges in the sentence and as the
     * titles of the opened web pages.
     */
    private String               policy;
    private String               protocol;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_phone_login;
    }

    @Override
    public void initView() {
        // Same timing as the recovery screen: 60 s in total with 1 s ticks, and the label shows
        // whole seconds left.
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
        protocol = getResources().getString(R.string.user_protocol);
        policy = getResources().getString(R.string.privacy_policy);
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(getString(R.string.i_have_read_the_user_protocol));
        String contentStr = spannableStringBuilder.toString();
        int userBeginIndex = contentStr.indexOf(protocol);
        int userEndIndex = userBeginIndex + protocol.length();
        int prBeginIndex = contentStr.indexOf(policy);
        int prEndIndex = prBeginIndex + policy.length();
        // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of a range stays outside the
        // link.
        spannableStringBuilder.setSpan(new usersClick(), userBeginIndex, userEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableStringBuilder.setSpan(new privacyClick(), prBeginIndex, prEndIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // Without LinkMovementMethod, touches on the TextView never reach the ClickableSpan
        // onClick handlers.
        tv_protocol.setMovementMethod(LinkMovementMethod.getInstance());
        tv_protocol.setText(spannableStringBuilder);

    }


    @OnClick({R.id.send, R.id.login, R.id.pr, R.id.agree})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.agree:
                // CheckedTextView does not toggle itself on click, so the state is flipped here.
                // The button background only reflects the state, because login() makes the real
                // check.
                agree.setChecked(!agree.isChecked());
                login.setBackground(agree.isChecked()?getResources().getDrawable(R.drawable.shape_long_btn):getResources().getDrawable(R.drawable.shape_long_btn_30));
                break;
            case R.id.send:
                // When CommonUtils.isRepeatClick returns true, the tap is ignored.
                if(!CommonUtils.isRepeatClick())
                sendCode(Objects.requireNonNull(phone.getText()).toString());
                break;
            case R.id.login:
                if(!CommonUtils.isRepeatClick())
                login(Objects.requireNonNull(phone.getText()).toString(), Objects.requireNonNull(code.getText()).toString());
                break;
            case R.id.pr:
                startActivityForResult(new Intent(getActivity(), PickActivity.class), 111);
                break;
        }
    }

    private void sendCode(String phoneNumber) {
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showShort(getString(R.string.please_input_phonenum));
            return;
        }
        // The full number sent is the pr text followed by the typed number.
        ApiManager.sendsms(this, pr.getText().toString() + phoneNumber, 0, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // The timer starts and the inputs lock only after the server accepts the send, and
                // onFinish unlocks them.
                countDownTimerHelper.startTimer();
                send.setEnabled(false);
                phone.setEnabled(false);
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {

            }
        });
    }

    private void login(String phoneNumber, String verifyCode) {
        // With the agreement unchecked, the tap does nothing and shows no toast.
        if(!agree.isChecked()){
            return;
        }
        if (TextUtils.isEmpty(phoneNumber)) {
            ToastUtils.showShort(getString(R.string.please_input_phonenum));
            return;
        }
        if (TextUtils.isEmpty(verifyCode)) {
            ToastUtils.showShort(getString(R.string.please_input_verification_code));
            return;
        }
        // The area code is added again here, so the login number matches the one the code was sent
        // to.
        ApiManager.loginByPhone(this, pr.getText().toString() + phoneNumber, verifyCode, new FastjsonResponseHandler<LoginBean>() {
            @Override
            public void onSuccess(int statusCode, LoginBean bean) {
                LoginCache.setLogin(bean.data);
                ActivityUtils.startActivity(MainActivity.class);
                // This finishes the hosting activity, not only the fragment, so back does not
                // return to login.
                getActivity().finish();
            }

            @Override
            public void onFailure(int statusCode, String errorMsg) {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker's result reaches this fragment because the fragment itself started it with
        // request code 111.
        if (resultCode == Activity.RESULT_OK && requestCode == 111) {
            pr.setText(data.getStringExtra("area_code"));
        }
    }

    /**
     * Draws the user-protocol link in blue without an underline, and opens the protocol page on
     * tap.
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
            // When ConfigManager.isChanelOrDiy is true, the link does nothing.
            if (ConfigManager.isChanelOrDiy) return;

            // The saved "Language" setting is turned by LocaleUtils.getLanStr into the lang query
            // value, so the page URL is the base URL plus "?lang=" and that value.
            String lan = LocaleUtils.getLanStr(SPUtil.getInstance().getString("Language"));
            String url= Constants.userAgreementUrl + "?lang=" + lan;
            WebActivity.launcherActivity(mActivity, protocol, url);
        }

    }

    /**
     * Same styling and behaviour as usersClick, but it opens the privacy policy URL with the
     * policy text as its title.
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
            if (ConfigManager.isChanelOrDiy) return;

            String lan = LocaleUtils.getLanStr(SPUtil.getInstance().getString("Language"));
            String url= Constants.privacypolicyUrl + "?lang=" + lan;
            WebActivity.launcherActivity(mActivity, policy, url);
        }

    }
}
