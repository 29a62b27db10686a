/*
 * Connects DeviceManageFragment's view fields to the views in the inflated layout and routes taps
 * on seven of them to onViewClicked. The constructor looks up each view by id and assigns it to
 * the target's field. For the clickable ones it also keeps the view and attaches a listener.
 * unbind then clears every field and detaches every listener, and it can run only once.
 */
package com.lorvera.washingrobot.ui.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.washingrobot.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class DeviceManageFragment_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; null later means the bindings are gone.
   */
  private DeviceManageFragment target;

  /**
   * The seven clickable views are kept here because unbind clears the target's fields before it
   * removes the listeners.
   */
  private View tvAllDevice1View;
  private View tvAllDevice2View;
  private View llMapManageView;
  private View llTaskManageView;
  private View llCleanRecordView;
  private View llMoreFunctionView;
  private View llDeviceStatusView;

  /**
   * findRequiredView throws if an id is missing from source, and castView throws if the view is
   * not the declared type. So the fragment's layout must contain every id listed here.
   */
  public DeviceManageFragment_ViewBinding(final DeviceManageFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.tv_all_device_1, "field 'tv_all_device_1' and method 'onViewClicked'");
    target.tv_all_device_1 = Utils.castView(view, R.id.tv_all_device_1, "field 'tv_all_device_1'", TextView.class);
    tvAllDevice1View = view;
    // DebouncingOnClickListener ignores rapid repeat taps, so a double tap opens one screen, not
    // two. Every clickable view forwards to the same onViewClicked, which tells them apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_all_device_2, "field 'tv_all_device_2' and method 'onViewClicked'");
    target.tv_all_device_2 = Utils.castView(view, R.id.tv_all_device_2, "field 'tv_all_device_2'", TextView.class);
    tvAllDevice2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Views that are not clicked only need a lookup with a type check, so they get no listener and
    // no stored reference.
    target.iv_robot = Utils.findRequiredViewAsType(source, R.id.iv_robot, "field 'iv_robot'", ImageView.class);
    target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
    target.tv_status = Utils.findRequiredViewAsType(source, R.id.tv_status, "field 'tv_status'", TextView.class);
    target.tv_type = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tv_type'", TextView.class);
    target.tv_work_status = Utils.findRequiredViewAsType(source, R.id.tv_work_status, "field 'tv_work_status'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_map_manage, "field 'll_map_manage' and method 'onViewClicked'");
    target.ll_map_manage = Utils.castView(view, R.id.ll_map_manage, "field 'll_map_manage'", LinearLayout.class);
    llMapManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_task_manage, "field 'll_task_manage' and method 'onViewClicked'");
    target.ll_task_manage = Utils.castView(view, R.id.ll_task_manage, "field 'll_task_manage'", LinearLayout.class);
    llTaskManageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_clean_record, "field 'll_clean_record' and method 'onViewClicked'");
    target.ll_clean_record = Utils.castView(view, R.id.ll_clean_record, "field 'll_clean_record'", LinearLayout.class);
    llCleanRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_more_function, "field 'll_more_function' and method 'onViewClicked'");
    target.ll_more_function = Utils.castView(view, R.id.ll_more_function, "field 'll_more_function'", LinearLayout.class);
    llMoreFunctionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_device_status, "field 'll_device_status' and method 'onViewClicked'");
    target.ll_device_status = Utils.castView(view, R.id.ll_device_status, "field 'll_device_status'", LinearLayout.class);
    llDeviceStatusView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_no_device = Utils.findRequiredViewAsType(source, R.id.ll_no_device, "field 'll_no_device'", LinearLayout.class);
    target.rl_has_device = Utils.findRequiredViewAsType(source, R.id.rl_has_device, "field 'rl_has_device'", RelativeLayout.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    DeviceManageFragment target = this.target;
    // A second call to unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any later unbind fail at the check above.
    this.target = null;

    target.tv_all_device_1 = null;
    target.tv_all_device_2 = null;
    target.iv_robot = null;
    target.tv_name = null;
    target.tv_status = null;
    target.tv_type = null;
    target.tv_work_status = null;
    target.ll_map_manage = null;
    target.ll_task_manage = null;
    target.ll_clean_record = null;
    target.ll_more_function = null;
    target.ll_device_status = null;
    target.ll_no_device = null;
    target.rl_has_device = null;
    target.ll_content = null;
    target.refresh = null;

    // Removing each listener drops its reference to the fragment, so views that outlive the
    // fragment do not keep it alive.
    tvAllDevice1View.setOnClickListener(null);
    tvAllDevice1View = null;
    tvAllDevice2View.setOnClickListener(null);
    tvAllDevice2View = null;
    llMapManageView.setOnClickListener(null);
    llMapManageView = null;
    llTaskManageView.setOnClickListener(null);
    llTaskManageView = null;
    llCleanRecordView.setOnClickListener(null);
    llCleanRecordView = null;
    llMoreFunctionView.setOnClickListener(null);
    llMoreFunctionView = null;
    llDeviceStatusView.setOnClickListener(null);
    llDeviceStatusView = null;
  }
}
