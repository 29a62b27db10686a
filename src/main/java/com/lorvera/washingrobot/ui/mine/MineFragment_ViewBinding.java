/*
 * Wires the profile tab of MineFragment. Ten views, from head to menu_setting, are stored in the
 * fragment's fields, and each gets a debouncing click listener that forwards to the fragment's one
 * onViewClicked. nike is only stored and gets no listener. Because the target is a fragment, the
 * only constructor takes an explicit source view. The ten clickable views are also held in their
 * own fields, so unbind can remove their listeners after nulling the fragment's eleven view
 * fields. Unbind may run once per binding.
 */
package com.lorvera.washingrobot.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.MenuView;
import com.lorvera.washingrobot.R;

/**
 * Binds the profile tab's views and routes their clicks to onViewClicked.
 */
public class MineFragment_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the check at the top of unbind relies on this.
   */
  private MineFragment target;

  /**
   * Kept apart from the fragment's fields so the listeners can still be detached after those
   * fields are nulled.
   */
  private View headView;
  private View nameView;
  private View changeView;
  private View safeView;
  private View commonView;
  private View privacyView;
  private View updateView;
  private View logoutView;
  private View usermanagerView;
  private View menu_settingView;

  /**
   * source must contain every bound id. Each lookup throws if its id is absent or the view is not
   * of the declared class, and the message names the field.
   */
  public MineFragment_ViewBinding(final MineFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.head, "field 'head' and method 'onViewClicked'");
    target.head = Utils.castView(view, R.id.head, "field 'head'", ImageView.class);
    headView = view;
    // The debouncing listener lets a fast double tap reach onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.name, "field 'name' and method 'onViewClicked'");
    target.name = Utils.castView(view, R.id.name, "field 'name'", TextView.class);
    nameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // nike is display-only: it is bound but gets no click listener and no view entry in unbind.
    target.nike = Utils.findRequiredViewAsType(source, R.id.nike, "field 'nike'", TextView.class);
    view = Utils.findRequiredView(source, R.id.change, "field 'change' and method 'onViewClicked'");
    target.change = Utils.castView(view, R.id.change, "field 'change'", TextView.class);
    changeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.safe, "field 'safe' and method 'onViewClicked'");
    target.safe = Utils.castView(view, R.id.safe, "field 'safe'", MenuView.class);
    safeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.common, "field 'common' and method 'onViewClicked'");
    target.common = Utils.castView(view, R.id.common, "field 'common'", MenuView.class);
    commonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.privacy, "field 'privacy' and method 'onViewClicked'");
    target.privacy = Utils.castView(view, R.id.privacy, "field 'privacy'", MenuView.class);
    privacyView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update, "field 'update' and method 'onViewClicked'");
    target.update = Utils.castView(view, R.id.update, "field 'update'", MenuView.class);
    updateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // logout is a TextView, while the rows around it are MenuViews; castView checks that each id
    // matches its declared class.
    view = Utils.findRequiredView(source, R.id.logout, "field 'logout' and method 'onViewClicked'");
    target.logout = Utils.castView(view, R.id.logout, "field 'logout'", TextView.class);
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.usermanager, "field 'usermanager' and method 'onViewClicked'");
    target.usermanager = Utils.castView(view, R.id.usermanager, "field 'usermanager'", MenuView.class);
    usermanagerView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.menu_setting, "field 'menu_setting' and method 'onViewClicked'");
    target.menu_setting = Utils.castView(view, R.id.menu_setting, "field 'menu_setting'", MenuView.class);
    menu_settingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MineFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second call fail at the check above instead of working on
    // nulled fields.
    this.target = null;

    // Nulling the fragment's fields drops its references to this view tree, so the fragment no
    // longer holds those views after unbinding.
    target.head = null;
    target.name = null;
    target.nike = null;
    target.change = null;
    target.safe = null;
    target.common = null;
    target.privacy = null;
    target.update = null;
    target.logout = null;
    target.usermanager = null;
    target.menu_setting = null;

    // Detaching each listener removes the view's reference back to the fragment through the
    // anonymous listener.
    headView.setOnClickListener(null);
    headView = null;
    nameView.setOnClickListener(null);
    nameView = null;
    changeView.setOnClickListener(null);
    changeView = null;
    safeView.setOnClickListener(null);
    safeView = null;
    commonView.setOnClickListener(null);
    commonView = null;
    privacyView.setOnClickListener(null);
    privacyView = null;
    updateView.setOnClickListener(null);
    updateView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    usermanagerView.setOnClickListener(null);
    usermanagerView = null;
    menu_settingView.setOnClickListener(null);
    menu_settingView = null;
  }
}
