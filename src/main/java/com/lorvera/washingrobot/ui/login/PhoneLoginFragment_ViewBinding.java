/*
 * Binds the phone-login fragment's views from the fragment's root view. Taps on agree, send, login
 * and pr all go to the fragment's single onViewClicked handler. Unlike the activity bindings, it
 * has only the two-argument constructor, so the caller must supply the inflated view. unbind
 * clears every field, removes the four listeners and marks the binding spent. It throws if called
 * again.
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

public class PhoneLoginFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value makes a later unbind throw.
   */
  private PhoneLoginFragment target;

  /**
   * The four clickable views, kept so unbind can remove their listeners after the fragment's own
   * fields are nulled.
   */
  private View agreeView;
  private View sendView;
  private View loginView;
  private View prView;

  public PhoneLoginFragment_ViewBinding(final PhoneLoginFragment target, View source) {
    this.target = target;

    View view;
    // Found as a plain View first, so one lookup serves both the listener and the typed field;
    // castView then checks that it is a CheckedTextView.
    view = Utils.findRequiredView(source, R.id.agree, "field 'agree' and method 'onViewClicked'");
    target.agree = Utils.castView(view, R.id.agree, "field 'agree'", CheckedTextView.class);
    agreeView = view;
    // Each tap is passed on with its view, so the one handler must branch on which view it got.
    // The debouncing base class drops taps that come in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_protocol = Utils.findRequiredViewAsType(source, R.id.tv_protocol, "field 'tv_protocol'", TextView.class);
    // phone and code get no listener; only their field references are set here.
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", ClearEditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onViewClicked'");
    target.send = Utils.castView(view, R.id.send, "field 'send'", TextView.class);
    sendView = view;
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
    view = Utils.findRequiredView(source, R.id.pr, "field 'pr' and method 'onViewClicked'");
    target.pr = Utils.castView(view, R.id.pr, "field 'pr'", TextView.class);
    prView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PhoneLoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.agree = null;
    target.tv_protocol = null;
    target.phone = null;
    target.code = null;
    target.send = null;
    target.login = null;
    target.pr = null;

    // Detaching the listeners drops the views' references to the fragment, which each anonymous
    // listener captures.
    agreeView.setOnClickListener(null);
    agreeView = null;
    sendView.setOnClickListener(null);
    sendView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    prView.setOnClickListener(null);
    prView = null;
  }
}
