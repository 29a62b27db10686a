/*
 * Connects ForgetPwdActivity's annotated fields to the views found by id under a root view, the
 * window's decor view by default. It sends clicks on send, nett and pr to the activity's
 * onViewClicked. Each lookup is required, so a missing view stops binding with an error. unbind
 * clears the fields, detaches the three click listeners and may run only once.
 */
package com.lorvera.washingrobot.ui.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.ClearEditText;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;

public class ForgetPwdActivity_ViewBinding implements Unbinder {
  private ForgetPwdActivity target;

  /**
   * The clicked views are kept here so unbind can remove their listeners after the target's fields
   * are nulled.
   */
  private View sendClickView;

  private View nettClickView;

  private View prClickView;

  public ForgetPwdActivity_ViewBinding(ForgetPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ForgetPwdActivity_ViewBinding(final ForgetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", ClearEditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", ClearEditText.class);
    // One lookup fills both the field and the click wiring, so the id only has to be present once.
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onViewClicked'");
    target.send = Utils.castView(view, R.id.send, "field 'send'", TextView.class);
    sendClickView = view;
    // The debouncing listener drops a second click that comes before the first has been handled,
    // which stops double submits.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nett, "field 'nett' and method 'onViewClicked'");
    target.nett = Utils.castView(view, R.id.nett, "field 'nett'", TextView.class);
    nettClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.pr, "field 'pr' and method 'onViewClicked'");
    target.pr = Utils.castView(view, R.id.pr, "field 'pr'", TextView.class);
    prClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ForgetPwdActivity target = this.target;
    // A second unbind throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.phone = null;
    target.code = null;
    target.send = null;
    target.nett = null;
    target.pr = null;

    // Removing the listeners breaks the views' references to the anonymous listeners that hold the
    // activity.
    sendClickView.setOnClickListener(null);
    sendClickView = null;
    nettClickView.setOnClickListener(null);
    nettClickView = null;
    prClickView.setOnClickListener(null);
    prClickView = null;
  }
}
