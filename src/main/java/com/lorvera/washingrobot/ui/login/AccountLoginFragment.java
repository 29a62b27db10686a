/*
 * Shows the account-and-password login form. initView prepares the agreement sentence with two
 * tappable links, and in debug builds it prefills the form. Clicks on the eye, the agree box,
 * login and forgot-password all go to onViewClicked, which dispatches by view id. A login is only
 * sent when the agreement box is checked and both fields are non-empty. On success the account is
 * stored locally and in LoginCache, and the app moves on to MainActivity.
 */
package com.lorvera.washingrobot.ui.login;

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

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorvera.baselibrary.ConfigManager;
import com.lorvera.baselibrary.base.BaseFragment;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.data.LoginCache;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.httpbean.account.LoginBean;
import com.lorvera.baselibrary.utils.CommonUtils;
import com.lorvera.baselibrary.utils.LocaleUtils;
import com.lorvera.baselibrary.utils.SPUtil;
import com.lorvera.baselibrary.utils.SeePassword;
import com.lorvera.baselibrary.view.ClearEditText;
import com.lorvera.washingrobot.MainActivity;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.db.LoginDao;
import com.lorvera.washingrobot.ui.web.WebActivity;

import java.util.Objects;

public class AccountLoginFragment extends BaseFragment {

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
  @BindView(R.id.forgetPwd)
  TextView forgetPwd;

  @BindView(R.id.tv_protocol)
  TextView tv_protocol;

  /**
   * Created lazily in initView so the same instance is reused if the view is built again. The
   * login success callback uses it.
   */
  private LoginDao loginDao;
  /**
   * Kept as fields because the link spans need them twice: once to find their place in the
   * sentence and once as the title of the page they open.
   */
  private String protocol;
  private String policy;

  @Override
  public void initView() {
    if (loginDao == null) {
      loginDao = new LoginDao(getActivity());
    }
    //用户协议字符串
    protocol = getResources().getString(R.string.user_protocol);
    policy = getResources().getString(R.string.privacy_policy);

    SpannableStringBuilder builder = new SpannableStringBuilder(getString(R.string.i_have_read_the_user_protocol));
    String cs = builder.toString();
    // Both link texts must occur in the full sentence. If one is absent, indexOf returns -1 and
    // setSpan rejects the negative range. For example, a link text found at index 15 with length
    // 13 gets a span over 15 up to 28, end exclusive.
    int protocol_start = cs.indexOf(protocol);
    int protocol_end = protocol_start + protocol.length();

    int policy_start = cs.indexOf(policy);
    int policy_end = policy_start + policy.length();

    //设置部分文字点击事件
    ClickableSpan usersualike = new usersClick();
    // SPAN_EXCLUSIVE_EXCLUSIVE stops the span from growing over text inserted at either edge.
    builder.setSpan(usersualike, protocol_start, protocol_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    //隐私政策点击事件
    ClickableSpan materialTips = new privacyClick();
    builder.setSpan(materialTips, policy_start, policy_end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

    //设置文字
    tv_protocol.setMovementMethod(LinkMovementMethod.getInstance());
    tv_protocol.setText(builder);


    // Debug builds start with a filled-in account, a ticked agreement and the active button look,
    // so login can be tried at once.
    if (AppUtils.isAppDebug()) {
      account.setText("test02");
      pwd.setText("PASSWORD_PLACEHOLDER");
      agree.setChecked(true);
      login.setBackground(agree.isChecked() ? getResources().getDrawable(R.drawable.shape_long_btn) : getResources().getDrawable(R.drawable.shape_long_btn_30));
    }
  }


  @OnClick({R.id.pwdSee, R.id.agree, R.id.login, R.id.forgetPwd})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.pwdSee:
        SeePassword.seePassword(pwdSee, pwd);
        break;
      case R.id.agree:
        // The box is toggled by hand here. The button background then shows whether login is
        // allowed: shape_long_btn when agreed, shape_long_btn_30 when not.
        agree.setChecked(!agree.isChecked());
        login.setBackground(agree.isChecked() ? getResources().getDrawable(R.drawable.shape_long_btn) : getResources().getDrawable(R.drawable.shape_long_btn_30));
        break;
      case R.id.login:
        // Repeat taps caught by CommonUtils.isRepeatClick are dropped, so a burst of taps sends
        // only one login request.
        if (CommonUtils.isRepeatClick()) {
          return;
        }
        // getText() is required to be non-null here. A null would throw a NullPointerException
        // before login runs.
        login(Objects.requireNonNull(account.getText()).toString(), Objects.requireNonNull(pwd.getText()).toString());
        break;
      case R.id.forgetPwd:
        ActivityUtils.startActivity(ForgetPwdActivity.class);
        break;
    }
  }

  private void login(String username, String pwd) {
    // Without agreement the tap does nothing and shows no message. Only the dimmed button
    // background hints at the reason.
    if (!agree.isChecked()) {
      return;
    }

    if (TextUtils.isEmpty(username)) {
      ToastUtils.showShort(getString(R.string.please_input_phonenum_or_username));
      return;
    }
    if (TextUtils.isEmpty(pwd)) {
      ToastUtils.showShort(R.string.please_input_pwd);
      return;
    }
    ApiManager.loginBypwd(this, username, pwd, new FastjsonResponseHandler<LoginBean>() {
      @Override
      public void onSuccess(int statusCode, LoginBean loginBean) {
        // The password passed in is stored together with the returned account data before the
        // cached login is set and the screen changes.
        loginDao.addLogin(loginBean.data, pwd);
        LoginCache.setLogin(loginBean.data);
        ActivityUtils.startActivity(MainActivity.class);
        getActivity().finish();
      }

      @Override
      public void onFailure(int statusCode, String error_msg) {
      }
    });
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_account_login;
  }

  /**
   * Colours the privacy-policy text blue with no underline and, on tap, opens it in WebActivity.
   */
  private class privacyClick extends ClickableSpan {

    public privacyClick() {
    }

    //在这里进行画笔的绘制，可以对画笔进行更改
    @Override
    public void updateDrawState(TextPaint ds) {
      super.updateDrawState(ds);
      ds.setColor(getResources().getColor(R.color.blue));
      ds.setUnderlineText(false);
    }

    @Override
    public void onClick(View widget) {
      // When ConfigManager.isChanelOrDiy is set, the link is drawn but a tap opens nothing.
      if (ConfigManager.isChanelOrDiy) {
        return;
      }
      // The page language comes from the saved "Language" preference, mapped by
      // LocaleUtils.getLanStr and sent as the lang query parameter.
      String httpurl = Constants.privacypolicyUrl + "?lang=" + LocaleUtils.getLanStr(SPUtil.getInstance().getString("Language"));
      WebActivity.launcherActivity(mActivity, policy, httpurl);
    }
  }

  /**
   * Works the same way as privacyClick, but opens the user agreement address with the protocol
   * text as its title.
   */
  private class usersClick extends ClickableSpan {

    public usersClick() {
    }

    //在这里进行画笔的绘制，可以对画笔进行更改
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
      String httpurl = Constants.userAgreementUrl + "?lang=" + LocaleUtils.getLanStr(SPUtil.getInstance().getString("Language"));
      WebActivity.launcherActivity(mActivity, protocol, httpurl);
    }
  }
}
