/*
 * Connects AccountLoginFragment's layout to its fields and routes taps on four of its views to
 * onViewClicked. The constructor finds each required view under the given root and, for clickable
 * ones, keeps the view and sets a debouncing listener on it. unbind() clears the fields, removes
 * the listeners and may run only once.
 */
package com.lorvera.washingrobot.ui.login;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.ClearEditText;
import com.lorvera.washingrobot.R;

public class AccountLoginFragment_ViewBinding implements Unbinder {
  private AccountLoginFragment target;

  /**
   * These views are kept only so unbind() can detach their listeners after the fragment's own
   * fields are already null.
   */
  private View pwdSeeView;
  private View agreeView;
  private View loginView;
  private View forgetPwdView;

  public AccountLoginFragment_ViewBinding(final AccountLoginFragment target, View source) {
    this.target = target;

    View view;
    // A required lookup throws if the id is missing or the view has the wrong type, naming the
    // field in its message.
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", ClearEditText.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.pwdSee, "field 'pwdSee' and method 'onViewClicked'");
    target.pwdSee = Utils.castView(view, R.id.pwdSee, "field 'pwdSee'", CheckedTextView.class);
    pwdSeeView = view;
    // DebouncingOnClickListener filters rapid repeat clicks before calling into the fragment. All
    // four views share the one onViewClicked, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree, "field 'agree' and method 'onViewClicked'");
    target.agree = Utils.castView(view, R.id.agree, "field 'agree'", CheckedTextView.class);
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onViewClicked'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.forgetPwd, "field 'forgetPwd' and method 'onViewClicked'");
    target.forgetPwd = Utils.castView(view, R.id.forgetPwd, "field 'forgetPwd'", TextView.class);
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_protocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tv_protocol'", TextView.class);
  }

  @Override
  public void unbind() {
    AccountLoginFragment target = this.target;
    // Clearing target first makes a second unbind() throw instead of touching views that were
    // already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.account = null;
    target.pwd = null;
    target.pwdSee = null;
    target.agree = null;
    target.login = null;
    target.forgetPwd = null;
    target.tv_protocol = null;

    // Removing the listeners drops their references to the fragment, so the views cannot keep it
    // alive after unbinding.
    pwdSeeView.setOnClickListener(null);
    pwdSeeView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
  }
}
