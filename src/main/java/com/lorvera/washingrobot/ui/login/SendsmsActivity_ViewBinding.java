/*
 * Looks up SendsmsActivity's title, phone, code, send, nett and pr views in the given root and
 * stores them in the activity's fields. It then gives send, nett and pr each a debouncing click
 * listener that passes the clicked view to the activity's single onViewClicked, which can tell
 * them apart by id. The three clickable views are also kept here so unbind can detach their
 * listeners. Unbind may run only once, and after it the activity's view fields are null.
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

/**
 * Binds SendsmsActivity's views and routes clicks on send, nett and pr to onViewClicked.
 */
public class SendsmsActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; null here marks the binding as already released.
   */
  private SendsmsActivity target;

  private View sendView;
  private View nettView;
  private View prView;

  public SendsmsActivity_ViewBinding(SendsmsActivity target) {
    // Binds against the window's decor view, so every id must already be in the content view that
    // was set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  public SendsmsActivity_ViewBinding(final SendsmsActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", ClearEditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", ClearEditText.class);
    // findRequiredView throws if the id is missing from source, so a layout without send fails
    // here instead of with a null later.
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onViewClicked'");
    target.send = Utils.castView(view, R.id.send, "field 'send'", TextView.class);
    sendView = view;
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
    SendsmsActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.phone = null;
    target.code = null;
    target.send = null;
    target.nett = null;
    target.pr = null;

    sendView.setOnClickListener(null);
    sendView = null;
    nettView.setOnClickListener(null);
    nettView = null;
    prView.setOnClickListener(null);
    prView = null;
  }
}
