/*
 * Collects a new user name and password, checks them on the device, and forwards both to
 * BinderPhoneActivity as intent extras; no request is made here. The agreement box is toggled by
 * hand because a CheckedTextView does not toggle itself when tapped.
 */
package com.lorvera.washingrobot.ui.login;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.lorvera.baselibrary.base.BaseActivity;
import com.lorvera.baselibrary.view.ClearEditText;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;

/**
 * 注册: takes the user name and password of the new account; BinderPhoneActivity then binds a phone
 * to it, registers it and logs in.
 */
public class RegisterActivity extends BaseActivity {
    @BindView(R.id.title)
    TitleView title;
    @BindView(R.id.account)
    ClearEditText account;
    @BindView(R.id.pwd)
    ClearEditText pwd;
    @BindView(R.id.pwdAgain)
    ClearEditText pwdAgain;
    @BindView(R.id.agree)
    CheckedTextView agree;
    @BindView(R.id.nett)
    TextView nett;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_register;
    }

    @Override
    protected boolean isBarWhite() {
        return true;
    }

    @Override
    protected void initView() {
        title.setTitle(getString(R.string.register));
    }

    /**
     * Both ids share this handler, which branches on the clicked view's id.
     */
    @OnClick({R.id.agree, R.id.nett})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.agree:
                agree.setChecked(!agree.isChecked());
                break;
            case R.id.nett:
                // The checks run in order, and the first that fails shows its message and returns.
                // They are: empty user name, empty password, password and repeat differing, and
                // agreement unchecked. For example, name "a", password "12" and repeat "13" stop
                // at the mismatch toast even if the box is unchecked.
                String username = account.getText().toString();
                String password = pwd.getText().toString();
                if (TextUtils.isEmpty(username)) {
                    ToastUtils.showShort(getString(R.string.please_input_username));
                    return;
                }
                if (TextUtils.isEmpty(password)) {
                    ToastUtils.showShort(getString(R.string.please_input_pwd));
                    return;
                }
                // The comparison is exact, so a case or spacing difference counts as a mismatch.
                // An empty repeat needs no check of its own, since it can only match an empty
                // password, which was already rejected.
                if (!password.equals(pwdAgain.getText().toString())) {
                    ToastUtils.showShort(getString(R.string.two_pwd_not_same));
                    return;
                }
                if (!agree.isChecked()) {
                    ToastUtils.showShort(getString(R.string.please_agree_protocol));
                    return;
                }
                Intent intent = new Intent(this, BinderPhoneActivity.class);
                intent.putExtra(BinderPhoneActivity.USERNAMEEXT, username);
                intent.putExtra(BinderPhoneActivity.PWDEXT, password);
                // This activity is not finished here, so it stays below BinderPhoneActivity on the
                // back stack.
                startActivity(intent);
                break;
        }
    }
}
