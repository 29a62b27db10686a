/*
 * Decides where the app goes at launch. If the agreement cache says consent is still needed, it
 * shows a dialog that cannot be cancelled, with the user-protocol and privacy-policy keywords in
 * its text made clickable. Otherwise it turns on crash logging and posts a delayed runnable on the
 * app-wide handler. That runnable opens MainActivity when a login is cached and LoginActivity when
 * none is, then finishes the splash. Accepting the dialog records consent, initializes the
 * launcher and the utility library, and posts the same runnable; declining finishes the activity.
 */
package com.lorvera.washingrobot;

import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.Utils;
import com.huantansheng.easyphotos.utils.String.StringUtils;
import com.lorvera.baselibrary.BaseLauncher;
import com.lorvera.baselibrary.ConfigManager;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.base.BaseApp;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.data.AgreeCache;
import com.lorvera.baselibrary.data.LoginCache;
import com.lorvera.baselibrary.dialog.DialogManager;
import com.lorvera.baselibrary.dialog.DialogView;
import com.lorvera.baselibrary.utils.LocaleUtils;
import com.lorvera.baselibrary.utils.SPUtil;
import com.lorvera.washingrobot.ui.login.LoginActivity;
import com.lorvera.washingrobot.ui.web.WebActivity;

public class SplashActivity extends BaseActivity {

    /**
     * Agreement dialog; it is kept as a field so both button listeners can cancel it.
     */
    private DialogView mConfirmView;
    /**
     * 使用协议
     */
    private String protocol;
    /**
     * 隐私政策
     */
    private String policy;

    /**
     * Wait before leaving the splash when consent was already given; the consent path waits this
     * plus 500, 2000 ms in all.
     */
    private long DELAY_MILLIS = 1500;

    /**
     * Posted on BaseApp's handler instead of being run at once, so the splash stays visible for
     * the delay; finish() takes the splash off the back stack, so Back does not return to it.
     */
    Runnable runnable = () -> {
        //已登录进入主页，否则进入登录页
        if (LoginCache.loginBean() != null) {
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, LoginActivity.class));
        }
        finish();
    };

    @Override
    protected int getLayoutId() {
        return R.layout.activity_splash;
    }

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected void initView() {
        //是否需要同意隐私协议与用户条款
        if (AgreeCache.needAgree()) {
            // Nothing is scheduled on this path; navigation waits for one of the dialog buttons.
            agreement();
        } else {
            //打开日志
            ConfigManager.Crash_LOG_Debug = true;
            // 1500 ms later the runnable routes to the main screen or the login screen.
            BaseApp.getInstance().mHandler.postDelayed(runnable, DELAY_MILLIS);
        }

    }

    /**
     * 弹窗要求用户同意隐私协议与用户条款
     */
    private void agreement() {

        mConfirmView = DialogManager.getInstance().initView(this, R.layout.layout_agreement);
        // The dialog cannot be cancelled, so the user has to press one of its two buttons to leave
        // it.
        mConfirmView.setCancelable(false);

        TextView mTvText = mConfirmView.findViewById(R.id.mTvText);
        protocol = getResources().getString(R.string.user_protocol);
        policy = getResources().getString(R.string.privacy_policy);
        SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.explain_reason));
        //对两个关键词进行设置
        String text = builder.toString();
        // The span ranges come straight from indexOf, so the explanation string is expected to
        // contain both keywords; each end index is the start plus the keyword length and is
        // exclusive.
        int agreementStarIndex = text.indexOf(protocol);
        int agreementEndIndex = agreementStarIndex + protocol.length();
        int privacyStarIndex = text.indexOf(policy);
        int privacyEndIndex = privacyStarIndex + policy.length();
        //隐私政策关键词出现多次时使用第二次出现的位置
        if (StringUtils.countString(text, policy) > 1) {
            // Example: if the policy keyword is 6 characters long and first found at 20, the
            // second search starts at 26, so the span lands on the second occurrence.
            int firstPolicyIndex = text.indexOf(policy, 0);
            privacyStarIndex = text.indexOf(policy, firstPolicyIndex + policy.length());
            privacyEndIndex = privacyStarIndex + policy.length();
        }
        //设置两个关键字的点击事件
        builder.setSpan(new usersClick(), agreementStarIndex, agreementEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge out of the span.
        builder.setSpan(new privacyClick(), privacyStarIndex, privacyEndIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        //使链接可点击
        mTvText.setMovementMethod(LinkMovementMethod.getInstance());
        mTvText.setText(builder);

        // Declining closes the dialog and finishes the splash; it records no consent and posts no
        // runnable, so no further screen is started.
        mConfirmView.findViewById(R.id.mBtnCancel).setOnClickListener(v -> {
            mConfirmView.cancel();
            finish();
        });
        // Accepting clears the consent flag first, so later launches skip the dialog. It then runs
        // the library initialization that the no-dialog path does not run here, and waits 2000 ms
        // before routing.
        mConfirmView.findViewById(R.id.mBtnConfirm).setOnClickListener(v -> {
            mConfirmView.cancel();
            AgreeCache.setNeedAgree(false);
            BaseLauncher.getInstance().init(this);
            Utils.init(BaseApp.getInstance());
            //打开日志
            ConfigManager.Crash_LOG_Debug = true;
            BaseApp.getInstance().mHandler.postDelayed(runnable, DELAY_MILLIS+500);
        });
        mConfirmView.show();
    }

    /**
     * Span for the user-protocol keyword: it draws the keyword blue and underlined and opens the
     * agreement page in WebActivity, using the keyword as the page title.
     */
    private class usersClick extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.blue));
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(@NonNull View view) {
            // While ConfigManager.isChanelOrDiy is set, the keyword keeps its styling but does
            // nothing when tapped.
            if (ConfigManager.isChanelOrDiy)
                return;
            // The lang query value is the stored Language preference mapped through
            // LocaleUtils.getLanStr.
            String userAgreementUrl = Constants.userAgreementUrl + "?lang=" + LocaleUtils.getLanStr(SPUtil.getInstance().getString("Language"));
            WebActivity.launcherActivity(SplashActivity.this, protocol, userAgreementUrl);
        }
    }

    /**
     * Works like usersClick, but for the privacy-policy keyword and its URL.
     */
    private class privacyClick extends ClickableSpan {

        @Override
        public void updateDrawState(TextPaint ds) {
            super.updateDrawState(ds);
            ds.setColor(getResources().getColor(R.color.blue));
            ds.setUnderlineText(true);
        }

        @Override
        public void onClick(@NonNull View view) {
            if (ConfigManager.isChanelOrDiy)
                return;
            String privacypolicyUrl = Constants.privacypolicyUrl + "?lang=" + LocaleUtils.getLanStr(SPUtil.getInstance().getString("Language"));
            WebActivity.launcherActivity(SplashActivity.this, policy, privacypolicyUrl);
        }
    }

}
