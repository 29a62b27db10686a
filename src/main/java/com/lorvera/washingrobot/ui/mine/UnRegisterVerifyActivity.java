/*
 * Verifies a phone number with an SMS code and then unregisters the account. The user picks an
 * area code, which is written into pr, and requests a code; that starts a 60-second lock on the
 * send button and the phone field. On submit, the server call uses the area code followed by the
 * phone digits. On success the matching saved login is removed from LoginDao and a logout event is
 * posted through EventManager.
 */
package com.lorvera.washingrobot.ui.mine;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ObjectUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.base.Constants;
import com.lorvera.baselibrary.data.LoginCache;
import com.lorvera.baselibrary.event.EventManager;
import com.lorvera.baselibrary.http.httpApi.ApiManager;
import com.lorvera.baselibrary.http.response.RawResponseHandler;
import com.lorvera.baselibrary.httpbean.account.LoginBean;
import com.lorvera.baselibrary.utils.CommonUtils;
import com.lorvera.baselibrary.utils.CountDownTimerHelper;
import com.lorvera.baselibrary.view.ClearEditText;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.db.LoginDao;
import com.sahooz.library.countrypicker.PickActivity;

import java.util.List;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class UnRegisterVerifyActivity extends BaseActivity implements TextWatcher {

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
     * Created in initView and read by the unregister callback through getLoginBean.
     */
    private LoginDao loginDao;

    @Override
    protected boolean isBarWhite() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_unregister_verify;
    }

    /**
     * Counts down from 60 s in 1 s steps while a sent code is pending; onFinish undoes the locking
     * done in the success path of code().
     */
    private CountDownTimerHelper countDownTimerHelper;

    @Override
    protected void initView() {
        countDownTimerHelper = new CountDownTimerHelper(60 * 1000, 1 * 1000, new CountDownTimerHelper.OnCountDownChangedListener() {
            @Override
            public void onTick(long l) {
                // l is the remaining time in milliseconds, shown as whole seconds: 42,300 ms gives
                // "(42s)".
                send.setText(getString(R.string.text_code_retry) + "(" + l / 1000 + "s)");
            }

            @Override
            public void onFinish() {
                send.setText(getString(R.string.retry_get));
                send.setEnabled(true);
                phone.setEnabled(true);
            }
        });

        // The helper is registered as an observer of this activity's lifecycle before create()
        // sets it up.
        getLifecycle().addObserver(countDownTimerHelper);

        countDownTimerHelper.create();
        // The activity itself watches both fields, so an edit in either one re-runs
        // afterTextChanged.
        phone.addTextChangedListener(this);
        code.addTextChangedListener(this);
        if (loginDao == null) {
            loginDao = new LoginDao(UnRegisterVerifyActivity.this);
        }
    }


    @OnClick({R.id.pr, R.id.send, R.id.nett})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.pr://国家
                Intent pickIntent = new Intent(UnRegisterVerifyActivity.this, PickActivity.class);
                // Request code 111 is matched in onActivityResult to read the picked area code.
                pickIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityForResult(pickIntent, 111);
                break;
            case R.id.send:
                // Taps that CommonUtils.isRepeatClick reports as repeats are dropped; an empty
                // number is checked inside code().
                if (!CommonUtils.isRepeatClick())
                    code(Objects.requireNonNull(phone.getText()).toString());
                break;
            case R.id.nett:
                if (TextUtils.isEmpty(phone.getText().toString())) {
                    ToastUtils.showShort(getString(R.string.please_input_phonenum));
                    return;
                }
                if (TextUtils.isEmpty(code.getText().toString())) {
                    ToastUtils.showShort(getString(R.string.please_input_verification_code));
                    return;
                }
                // The account id sent is the area code text joined directly to the number, so
                // "+44" and "7000" give "+447000".
                if (!CommonUtils.isRepeatClick())
                    unregister(code.getText().toString(), pr.getText().toString() + phone.getText().toString());
                break;
        }
    }

    //注销用户
    private void unregister(String code, String phone) {
        ApiManager.unregister(this, code, phone, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // The local login list is searched for the cached user's entry. Nothing is deleted
                // when none matches, but the logout event is posted either way.
                LoginBean.DataBean dataBean = getLoginBean();
                if (ObjectUtils.isNotEmpty(dataBean)) {
                    loginDao.deleteUser(dataBean);
                }
                EventManager.post(Constants.LOGOUT_TYPE);
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {

            }
        });
    }

    /**
     * Returns the first LoginDao entry whose openid equals the openid from LoginCache, or null
     * when the list is empty or has no match.
     */
    public LoginBean.DataBean getLoginBean() {
        LoginBean.DataBean loginBean = LoginCache.loginBean();
        List<LoginBean.DataBean> list = loginDao.getLoginList();
        if (ObjectUtils.isNotEmpty(list) && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                LoginBean.DataBean bean = list.get(i);
                if (bean.openid.equals(loginBean.openid)) {
                    return bean;
                }
            }
        }
        return null;
    }


    private String codeStr;

    //获取验证码
    private void code(String phoneStr) {
        if (TextUtils.isEmpty(phoneStr)) {
            ToastUtils.showShort(getString(R.string.please_input_phonenum));
            return;
        }

        // Uses the same area-code-plus-number form as unregister and passes the fixed type 5 to
        // sendsms.
        ApiManager.sendsms(this, pr.getText().toString() + phoneStr, 5, new RawResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String content) {
                // The timer and the input locks start only once the server accepts the request; on
                // failure the server message is shown and the button stays usable.
                countDownTimerHelper.startTimer();
                send.setEnabled(false);
                phone.setEnabled(false);
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    // optString gives "" when the response has no data field, so codeStr is then
                    // empty rather than null; malformed JSON leaves it unchanged.
                    String data = jsonObject.optString("data");
                    codeStr = data;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(int statusCode, String error_msg) {
                ToastUtils.showShort(error_msg);
            }
        });


    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    @Override
    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

    }

    /**
     * The phone needs only one character, while the code must be non-blank after trimming, so a
     * code made only of spaces keeps nett disabled.
     */
    @Override
    public void afterTextChanged(Editable editable) {
        //输入框监听
        if (phone.getText().length() > 0 && code.getText().toString().trim().length() > 0) {
            nett.setEnabled(true);
        } else {
            nett.setEnabled(false);
        }
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // data is read only for a successful pick with request 111, and its "area_code" extra
        // replaces the prefix shown in pr.
        if (resultCode == Activity.RESULT_OK && requestCode == 111) {
            pr.setText(data.getStringExtra("area_code"));

        }
    }
}
