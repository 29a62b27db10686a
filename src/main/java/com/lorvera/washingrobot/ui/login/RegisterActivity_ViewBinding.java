/*
 * Connects the registration activity's title, three text inputs, agreement check and next button
 * to its fields. Clicks on the last two are forwarded to onViewClicked. The one-argument
 * constructor searches the whole window from its decor view, while the two-argument one accepts
 * any root. unbind undoes everything once and throws on a repeat.
 */
package com.lorvera.washingrobot.ui.login;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.ClearEditText;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, and that null is how a repeat unbind is detected.
   */
  private RegisterActivity target;

  /**
   * Kept apart from the activity's agree and nett fields because unbind nulls those before it
   * detaches the listeners.
   */
  private View agreeView;
  private View nettView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or of another class, so this constructor fails at
    // once on a layout that lacks any of these views.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.account = Utils.findRequiredViewAsType(source, R.id.account, "field 'account'", ClearEditText.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", ClearEditText.class);
    target.pwdAgain = Utils.findRequiredViewAsType(source, R.id.pwdAgain, "field 'pwdAgain'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.agree, "field 'agree' and method 'onViewClicked'");
    target.agree = Utils.castView(view, R.id.agree, "field 'agree'", CheckedTextView.class);
    agreeView = view;
    // The activity itself toggles the check; this listener only forwards the tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nett, "field 'nett' and method 'onViewClicked'");
    target.nett = Utils.castView(view, R.id.nett, "field 'nett'", TextView.class);
    nettView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.account = null;
    target.pwd = null;
    target.pwdAgain = null;
    target.agree = null;
    target.nett = null;

    // Listeners are removed last, through this object's references, because the activity fields
    // were just cleared.
    agreeView.setOnClickListener(null);
    agreeView = null;
    nettView.setOnClickListener(null);
    nettView = null;
  }
}
