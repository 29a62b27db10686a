/*
 * Connects AddUserActivity's layout to its fields and clicks. The constructor fills seven fields
 * by id and attaches debouncing listeners to tv_add, ll_project_select and ll_user_role, all
 * calling onViewClicked. unbind nulls the fields, detaches those listeners and may run only once.
 */
package com.lorvera.washingrobot.ui.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.ClearEditText;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;

public class AddUserActivity_ViewBinding implements Unbinder {
  private AddUserActivity target;

  /**
   * Held only so unbind can clear their click listeners.
   */
  private View tvAddView;

  private View projectSelectView;

  private View userRoleView;

  public AddUserActivity_ViewBinding(AddUserActivity target) {
    // Lookups start from the window's decor view, so this must run after the layout is set.
    this(target, target.getWindow().getDecorView());
  }

  public AddUserActivity_ViewBinding(final AddUserActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.tv_project_name = Utils.findRequiredViewAsType(source, R.id.tv_project_name, "field 'tv_project_name'", TextView.class);
    target.ed_user = Utils.findRequiredViewAsType(source, R.id.ed_user, "field 'ed_user'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.tv_add, "field 'tv_add' and method 'onViewClicked'");
    target.tv_add = Utils.castView(view, R.id.tv_add, "field 'tv_add'", TextView.class);
    tvAddView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tv_role = Utils.findRequiredViewAsType(source, R.id.tv_role, "field 'tv_role'", TextView.class);
    target.ll_role_content = Utils.findRequiredViewAsType(source, R.id.ll_role_content, "field 'll_role_content'", LinearLayout.class);
    // line_view is bound as a plain View, so no type check or cast is needed.
    target.line_view = Utils.findRequiredView(source, R.id.line_view, "field 'line_view'");
    // The two selector rows have no activity field; they are looked up only to receive clicks, and
    // a missing id still throws IllegalStateException.
    view = Utils.findRequiredView(source, R.id.ll_project_select, "method 'onViewClicked'");
    projectSelectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_user_role, "method 'onViewClicked'");
    userRoleView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    AddUserActivity target = this.target;
    // target doubles as the bound flag: once it is nulled, another unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tv_project_name = null;
    target.ed_user = null;
    target.tv_add = null;
    target.tv_role = null;
    target.ll_role_content = null;
    target.line_view = null;

    // Removing the listeners drops the anonymous objects that reference the activity.
    tvAddView.setOnClickListener(null);
    tvAddView = null;
    projectSelectView.setOnClickListener(null);
    projectSelectView = null;
    userRoleView.setOnClickListener(null);
    userRoleView = null;
  }
}
