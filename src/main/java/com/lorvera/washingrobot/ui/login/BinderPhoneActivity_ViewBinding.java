/*
 * Connects BinderPhoneActivity's layout to its fields and routes taps on the send, register and
 * area-code views to onViewClicked. Lookups start from the given root view, or from the window's
 * decor view when only the activity is given. unbind() clears everything and may run only once.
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

public class BinderPhoneActivity_ViewBinding implements Unbinder {
  private BinderPhoneActivity target;

  private View sendView;
  private View registerView;
  private View prView;

  public BinderPhoneActivity_ViewBinding(BinderPhoneActivity target) {
    // The decor view holds the whole window content, so ids anywhere in the activity's layout can
    // be found from it.
    this(target, target.getWindow().getDecorView());
  }

  public BinderPhoneActivity_ViewBinding(final BinderPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", ClearEditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.send, "field 'send' and method 'onViewClicked'");
    target.send = Utils.castView(view, R.id.send, "field 'send'", TextView.class);
    sendView = view;
    // Each clickable view gets a debouncing listener that passes the clicked view on, so
    // onViewClicked can switch on its id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onViewClicked'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", TextView.class);
    registerView = view;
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
    BinderPhoneActivity target = this.target;
    // Reading and clearing target first means a second call throws instead of repeating the
    // cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.phone = null;
    target.code = null;
    target.send = null;
    target.register = null;
    target.pr = null;

    // Listeners are removed so the views stop holding the activity after unbinding.
    sendView.setOnClickListener(null);
    sendView = null;
    registerView.setOnClickListener(null);
    registerView = null;
    prView.setOnClickListener(null);
    prView = null;
  }
}
