/*
 * Fills PrivacyActivity's title and its two row layouts from a root view. Each row is hooked to
 * the activity's shared onViewClicked through a debouncing listener. Both rows pass the clicked
 * view itself, so the activity can switch on its id. Unbind nulls the three fields and detaches
 * both listeners.
 */
package com.lorvera.washingrobot.ui.mine;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;

/**
 * Binds PrivacyActivity's views and routes clicks on its two rows to onViewClicked.
 */
public class PrivacyActivity_ViewBinding implements Unbinder {
  private PrivacyActivity target;

  private View ll_user_protocolView;
  private View ll_privacy_policyView;

  public PrivacyActivity_ViewBinding(PrivacyActivity target) {
    // Uses the window's decor view as the root, so setContentView must have run before binding.
    this(target, target.getWindow().getDecorView());
  }

  public PrivacyActivity_ViewBinding(final PrivacyActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    // Throws if the id is missing, with a message naming both the field and the click method.
    view = Utils.findRequiredView(source, R.id.ll_user_protocol, "field 'll_user_protocol' and method 'onViewClicked'");
    target.ll_user_protocol = Utils.castView(view, R.id.ll_user_protocol, "field 'll_user_protocol'", LinearLayout.class);
    ll_user_protocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_privacy_policy, "field 'll_privacy_policy' and method 'onViewClicked'");
    target.ll_privacy_policy = Utils.castView(view, R.id.ll_privacy_policy, "field 'll_privacy_policy'", LinearLayout.class);
    ll_privacy_policyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PrivacyActivity target = this.target;
    // A second unbind throws instead of reaching the already nulled row references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.ll_user_protocol = null;
    target.ll_privacy_policy = null;

    // Removing the listeners drops the rows' references to the activity.
    ll_user_protocolView.setOnClickListener(null);
    ll_user_protocolView = null;
    ll_privacy_policyView.setOnClickListener(null);
    ll_privacy_policyView = null;
  }
}
