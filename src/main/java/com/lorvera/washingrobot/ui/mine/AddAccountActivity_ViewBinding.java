/*
 * Connects AddAccountActivity's layout to its fields and clicks. The constructor fills seven
 * fields by id and gives pwdSee, agree and login debouncing listeners that call the activity's
 * onClick. unbind nulls those fields, removes the three listeners and throws if called a second
 * time.
 */
package com.lorvera.washingrobot.ui.mine;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.ClearEditText;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;

public class AddAccountActivity_ViewBinding implements Unbinder {
  private AddAccountActivity target;

  /**
   * References to the three clickable views, kept only so unbind can detach their listeners.
   */
  private View pwdSeeView;

  private View agreeView;

  private View loginView;

  public AddAccountActivity_ViewBinding(AddAccountActivity target) {
    // Looks views up under the window's decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddAccountActivity_ViewBinding(final AddAccountActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws IllegalStateException with the quoted description when an id
    // is missing or its view is not of the given class.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", ClearEditText.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.pwdSee, "field 'pwdSee' and method 'onClick'");
    target.pwdSee = Utils.castView(view, R.id.pwdSee, "field 'pwdSee'", CheckedTextView.class);
    pwdSeeView = view;
    // A click that arrives before the previous one's dispatch has finished is ignored; for login,
    // the activity's own isRepeatClick check adds a second guard.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.agree, "field 'agree' and method 'onClick'");
    target.agree = Utils.castView(view, R.id.agree, "field 'agree'", CheckedTextView.class);
    agreeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", TextView.class);
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.tv_protocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tv_protocol'", TextView.class);
  }

  @Override
  public void unbind() {
    AddAccountActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.account = null;
    target.pwd = null;
    target.pwdSee = null;
    target.agree = null;
    target.login = null;
    target.tv_protocol = null;

    // Detaching the listeners lets the views be released without keeping the activity alive
    // through the anonymous listeners.
    pwdSeeView.setOnClickListener(null);
    pwdSeeView = null;
    agreeView.setOnClickListener(null);
    agreeView = null;
    loginView.setOnClickListener(null);
    loginView = null;
  }
}
