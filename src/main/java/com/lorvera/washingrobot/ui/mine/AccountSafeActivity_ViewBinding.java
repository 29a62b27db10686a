/*
 * Connects AccountSafeActivity's layout to its fields and click handling. The constructor looks up
 * ten views by id and casts them into the activity's fields. It gives five LinearLayout rows
 * (headLayout, nikeLayout, phoneLayout, setPwd, unregister) debouncing click listeners that call
 * the activity's onViewClicked. unbind reverses this: it nulls the activity's fields and detaches
 * the five listeners, and it can succeed only once per binding.
 */
package com.lorvera.washingrobot.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;

public class AccountSafeActivity_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled; unbind sets it to null, which is how a second unbind
   * call is detected.
   */
  private AccountSafeActivity target;

  /**
   * The clickable views are kept here only so unbind can remove their listeners; the activity's
   * own fields are cleared separately.
   */
  private View headLayoutView;

  private View nikeLayoutView;

  private View phoneLayoutView;

  private View setPwdView;

  private View unregisterView;

  /**
   * Uses the window's decor view as the lookup root, so it must run after the activity's layout
   * has been set, or the required lookups fail.
   */
  public AccountSafeActivity_ViewBinding(AccountSafeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountSafeActivity_ViewBinding(final AccountSafeActivity target, View source) {
    this.target = target;

    View view;
    // Each findRequired lookup throws IllegalStateException naming the quoted field when the id is
    // absent from the layout or the view has the wrong type, so layout and activity fields must
    // stay in step.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.head = Utils.findRequiredViewAsType(source, R.id.head, "field 'head'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.headLayout, "field 'headLayout' and method 'onViewClicked'");
    target.headLayout = Utils.castView(view, R.id.headLayout, "field 'headLayout'", LinearLayout.class);
    headLayoutView = view;
    // All five rows call the same onViewClicked and pass the clicked view as its argument.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    target.nike = Utils.findRequiredViewAsType(source, R.id.nike, "field 'nike'", TextView.class);
    view = Utils.findRequiredView(source, R.id.nikeLayout, "field 'nikeLayout' and method 'onViewClicked'");
    target.nikeLayout = Utils.castView(view, R.id.nikeLayout, "field 'nikeLayout'", LinearLayout.class);
    nikeLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", TextView.class);
    view = Utils.findRequiredView(source, R.id.phoneLayout, "field 'phoneLayout' and method 'onViewClicked'");
    target.phoneLayout = Utils.castView(view, R.id.phoneLayout, "field 'phoneLayout'", LinearLayout.class);
    phoneLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setPwd, "field 'setPwd' and method 'onViewClicked'");
    target.setPwd = Utils.castView(view, R.id.setPwd, "field 'setPwd'", LinearLayout.class);
    setPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unregister, "field 'unregister' and method 'onViewClicked'");
    target.unregister = Utils.castView(view, R.id.unregister, "field 'unregister'", LinearLayout.class);
    unregisterView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AccountSafeActivity target = this.target;
    // A second unbind throws, because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.head = null;
    target.headLayout = null;
    target.username = null;
    target.nike = null;
    target.nikeLayout = null;
    target.phone = null;
    target.phoneLayout = null;
    target.setPwd = null;
    target.unregister = null;

    // Listeners are removed before the references are dropped, so the views no longer hold the
    // anonymous listeners, which reference the activity.
    headLayoutView.setOnClickListener(null);
    headLayoutView = null;
    nikeLayoutView.setOnClickListener(null);
    nikeLayoutView = null;
    phoneLayoutView.setOnClickListener(null);
    phoneLayoutView = null;
    setPwdView.setOnClickListener(null);
    setPwdView = null;
    unregisterView.setOnClickListener(null);
    unregisterView = null;
  }
}
