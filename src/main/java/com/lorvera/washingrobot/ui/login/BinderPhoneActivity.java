/*
 * After an account name and password have been chosen, this screen links a phone number by SMS
 * code and then signs in automatically. The name and password arrive as intent extras. The
 * area-code label starts a country picker and its result replaces the prefix. A send tap requests
 * a code for prefix plus number and starts a 60-second countdown that locks the send button and
 * phone field. A register tap sends name, password, code and full number, and on success logs in
 * after a short delay.
 */
package com.lorvera.washingrobot.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.data.LoginCache;
import com.lorvera.baselibrary.http.MyOkHttp;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.FastjsonResponseHandler;
import com.lorvera.baselibrary.http.response.RawResponseHandler;
import com.lorvera.baselibrary.httpbean.account.LoginBean;
import com.lorvera.baselibrary.utils.CommonUtils;
import com.lorvera.baselibrary.utils.CountDownTimerHelper;
import com.lorvera.baselibrary.view.ClearEditText;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.MainActivity;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.db.LoginDao;
import com.sahooz.library.countrypicker.PickActivity;

import java.util.Objects;

/**
 * 绑定手机号
 */
public class BinderPhoneActivity extends BaseActivity {

  @BindView(R.id.title)
  TitleView title;
  @BindView(R.id.phone)
  ClearEditText phone;
  @BindView(R.id.code)
  ClearEditText code;
  @BindView(R.id.send)
  TextView send;
  @BindView(R.id.register)
  TextView register;
  @BindView(R.id.pr)
  TextView pr;

  private LoginDao loginDao;
  /**
   * Callers must put the account name and password under these keys. initView reads them, and both
   * register and the follow-up login use them unchanged.
   */
  public static String USERNAMEEXT = "USERNAMEEXT";
  public static String PWDEXT = "PWDEXT";
  private CountDownTimerHelper countDownTimerHelper;
  private String username;
  private String pwd;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_binder_phone;
  }

  @Override
  protected boolean isBarWhite() {
    return true;
  }

  @Override
  protected void initView() {
    // The countdown runs 60 seconds in 1-second ticks. onFinish unlocks the send button and phone
    // field that a successful SMS request locked.
    countDownTimerHelper = new CountDownTimerHelper(60 * 1000L, 1000L, new CountDownTimerHelper.OnCountDownChangedListener() {
      @Override
      public void onTick(long l) {
        // Whole seconds come from integer division. For example, l = 59999 gives 59, shown as
        // "(59s)".
        send.setText(getString(R.string.text_code_retry) + "(" + l / 1000L + "s)");
      }

      @Override
      public void onFinish() {
        send.setText(getString(R.string.retry_get));
        send.setEnabled(true);
        phone.setEnabled(true);
      }
    });
    // Registered as a lifecycle observer so the timer follows the activity's lifecycle. create()
    // is called before any startTimer in the SMS callback.
    getLifecycle().addObserver(countDownTimerHelper);
    countDownTimerHelper.create();

    username = getIntent().getStringExtra(USERNAMEEXT);
    pwd = getIntent().getStringExtra(PWDEXT);

    if (loginDao == null) {
      loginDao = new LoginDao(this);
    }
  }


  @OnClick({R.id.send, R.id.register, R.id.pr})
  public void onViewClicked(View view) {
    switch (view.getId()) {
      case R.id.pr:
        // Request code 111 must match the check in onActivityResult, or the picked area code is
        // ignored.
        startActivityForResult(new Intent(BinderPhoneActivity.this, PickActivity.class), 111);
        break;
      case R.id.send:
        if (CommonUtils.isRepeatClick()) {
          return;
        }
        code(Objects.requireNonNull(phone.getText()).toString());
        break;
      case R.id.register:
        if (CommonUtils.isRepeatClick()) {
          return;
        }
        register(username, pwd, Objects.requireNonNull(code.getText()).toString(),
                Objects.requireNonNull(phone.getText()).toString());
        break;
    }
  }

  private void code(String phoneNum) {
    if (TextUtils.isEmpty(phoneNum)) {
      ToastUtils.showShort(getString(R.string.please_input_phonenum));
      return;
    }
    // The number sent is the area-code text joined directly to the typed digits. For example,
    // "+44" and "7000" give "+447000".
    ApiManager.sendsms(this, pr.getText().toString() + phoneNum, 1, new RawResponseHandler() {
      @Override
      public void onSuccess(int statusCode, String response) {
        // The timer starts only after the server accepts the request, so a failed send leaves the
        // button usable and shows the server's message instead.
        countDownTimerHelper.startTimer();
        send.setEnabled(false);
        phone.setEnabled(false);
      }

      @Override
      public void onFailure(int statusCode, String error_msg) {
        ToastUtils.showShort(error_msg);
      }
    });
  }

  private void register(String username, String password, String code, String mobile) {
    if (TextUtils.isEmpty(mobile)) {
      ToastUtils.showShort(getString(R.string.please_input_phonenum));
      return;
    }
    if (TextUtils.isEmpty(code)) {
      ToastUtils.showShort(getString(R.string.please_input_verification_code));
      return;
    }
    // The mobile number is built the same way as for the SMS, so the prefix must not change
    // between sending and registering. The phone field stays locked only until the countdown ends.
    ApiManager.register(this, username, password, code, pr.getText().toString() + mobile, new RawResponseHandler() {
      @Override
      public void onSuccess(int statusCode, String response) {
        ToastUtils.showShort(getString(R.string.register_success));
        // Login is posted 500 ms later on MyOkHttp's handler, using the name and password given to
        // register.
        MyOkHttp.mHandler.postDelayed(() -> autoLogin(username, password), 500L);
      }

      @Override
      public void onFailure(int statusCode, String error_msg) {
      }
    });
  }


  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // The result is applied only for request 111 with RESULT_OK, so a cancelled picker leaves the
    // current prefix as it was.
    if (resultCode == RESULT_OK && requestCode == 111) {
      pr.setText(data.getStringExtra("area_code"));
    }
  }

  private void autoLogin(String username, String pwd2) {
    ApiManager.loginBypwd(this, username, pwd2, new FastjsonResponseHandler<LoginBean>() {
      @Override
      public void onSuccess(int statusCode, LoginBean loginBean) {
        loginDao.addLogin(loginBean.data, pwd2);
        LoginCache.setLogin(loginBean.data);
        Intent mStartActivity = new Intent(BinderPhoneActivity.this, MainActivity.class);
        // NEW_TASK together with CLEAR_TASK removes this screen and everything beneath it, so
        // MainActivity becomes the only activity in the task.
        mStartActivity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(mStartActivity);
      }

      @Override
      public void onFailure(int statusCode, String error_msg) {
      }
    });
  }
}
