/*
 * Fills DeviceStatusActivity's view fields from a layout tree, including a map, a JoyView and a
 * banner pager, and releases them in unbind(). The nine clean, charge and operation controls each
 * get a debounced listener that forwards the tapped view to onViewClicked. They are also kept here
 * so unbind() can detach those listeners. The map, layouts, JoyView, space labels and banner are
 * only stored. A missing id or wrong view class makes the constructor throw at that view.
 */
package com.lorvera.washingrobot.ui.device;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.JoyView;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.widget.map.MapView;
import com.zhpan.bannerview.BannerViewPager;

/**
 * Binds DeviceStatusActivity's views and sends taps on the clean, charge and operation controls
 * to onViewClicked(View).
 */
public class DeviceStatusActivity_ViewBinding implements Unbinder {
  /**
   * Cleared first in unbind(), so a null value means the bindings are already released.
   */
  private DeviceStatusActivity target;

  /**
   * Each of these nine fields refers to the same view as the matching activity field and exists
   * only so unbind() can remove its listener.
   */
  private View pauseCleanView;
  private View stopCleanView;
  private View startCleanView;
  private View startChargeView;
  private View stopChargeView;
  private View chargeingView;
  private View operation1View;
  private View operation2View;
  private View operation3View;

  public DeviceStatusActivity_ViewBinding(DeviceStatusActivity target) {
    // Binds against the decor view, which holds the content layout only after it has been set on
    // the activity.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * target is final because the nine listeners below keep it and call onViewClicked on it after
   * construction.
   */
  public DeviceStatusActivity_ViewBinding(final DeviceStatusActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    // The description names both the field and the handler, so the exception for a missing
    // pauseClean id reports both.
    view = Utils.findRequiredView(source, R.id.pauseClean, "field 'pauseClean' and method 'onViewClicked'");
    target.pauseClean = Utils.castView(view, R.id.pauseClean, "field 'pauseClean'", TextView.class);
    pauseCleanView = view;
    // The debouncing listener drops a repeat tap that arrives before the previous one has been
    // handled, so a quick double tap reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stopClean, "field 'stopClean' and method 'onViewClicked'");
    target.stopClean = Utils.castView(view, R.id.stopClean, "field 'stopClean'", TextView.class);
    stopCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.startClean, "field 'startClean' and method 'onViewClicked'");
    target.startClean = Utils.castView(view, R.id.startClean, "field 'startClean'", TextView.class);
    startCleanView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.startCharge, "field 'startCharge' and method 'onViewClicked'");
    target.startCharge = Utils.castView(view, R.id.startCharge, "field 'startCharge'", TextView.class);
    startChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.stopCharge, "field 'stopCharge' and method 'onViewClicked'");
    target.stopCharge = Utils.castView(view, R.id.stopCharge, "field 'stopCharge'", TextView.class);
    stopChargeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.chargeing, "field 'chargeing' and method 'onViewClicked'");
    target.chargeing = Utils.castView(view, R.id.chargeing, "field 'chargeing'", TextView.class);
    chargeingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The three operation controls differ in type: operation1 and operation3 are cast to ImageView
    // and operation2 to CheckedTextView. The layout must use matching classes, or castView throws.
    view = Utils.findRequiredView(source, R.id.operation1, "field 'operation1' and method 'onViewClicked'");
    target.operation1 = Utils.castView(view, R.id.operation1, "field 'operation1'", ImageView.class);
    operation1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.operation2, "field 'operation2' and method 'onViewClicked'");
    // Only the cast differs here; nothing in the binding changes operation2's checked state, which
    // is left to onViewClicked.
    target.operation2 = Utils.castView(view, R.id.operation2, "field 'operation2'", CheckedTextView.class);
    operation2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.operation3, "field 'operation3' and method 'onViewClicked'");
    target.operation3 = Utils.castView(view, R.id.operation3, "field 'operation3'", ImageView.class);
    operation3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views are looked up after all the listeners are set, so if one is missing, the
    // constructor throws with the listeners above already attached.
    target.ll_bottom_view = Utils.findRequiredViewAsType(source, R.id.ll_bottom_view, "field 'll_bottom_view'", LinearLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.joys = Utils.findRequiredViewAsType(source, R.id.joys, "field 'joys'", JoyView.class);
    target.tv_left_space = Utils.findRequiredViewAsType(source, R.id.tv_left_space, "field 'tv_left_space'", TextView.class);
    target.tv_right_space = Utils.findRequiredViewAsType(source, R.id.tv_right_space, "field 'tv_right_space'", TextView.class);
    // The field name bannerView differs from the id banner_view; the lookup uses the id, and the
    // field name appears only in the error text.
    target.bannerView = Utils.findRequiredViewAsType(source, R.id.banner_view, "field 'bannerView'", BannerViewPager.class);
  }

  @Override
  public void unbind() {
    DeviceStatusActivity target = this.target;
    // A second call throws here rather than reaching the listener views, which the first call
    // nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the seventeen activity fields drops the activity's references to its views; the
    // listener views below are a separate set of references.
    target.title = null;
    target.map = null;
    target.pauseClean = null;
    target.stopClean = null;
    target.startClean = null;
    target.startCharge = null;
    target.stopCharge = null;
    target.chargeing = null;
    target.operation1 = null;
    target.operation2 = null;
    target.operation3 = null;
    target.ll_bottom_view = null;
    target.ll_content = null;
    target.joys = null;
    target.tv_left_space = null;
    target.tv_right_space = null;
    target.bannerView = null;

    // Removing each listener ends the path from the view back to the activity through the target
    // the listener captured.
    pauseCleanView.setOnClickListener(null);
    pauseCleanView = null;
    stopCleanView.setOnClickListener(null);
    stopCleanView = null;
    startCleanView.setOnClickListener(null);
    startCleanView = null;
    startChargeView.setOnClickListener(null);
    startChargeView = null;
    stopChargeView.setOnClickListener(null);
    stopChargeView = null;
    chargeingView.setOnClickListener(null);
    chargeingView = null;
    operation1View.setOnClickListener(null);
    operation1View = null;
    operation2View.setOnClickListener(null);
    operation2View = null;
    operation3View.setOnClickListener(null);
    operation3View = null;
  }
}
