/*
 * Binds the fragment's views from the inflated layout into its fields and routes clicks on six of
 * them to onViewClicked. The constructor looks up each required view by id, casts it to the
 * field's type and, for clickable views, keeps a reference so unbind can later detach the
 * listener. unbind nulls all eleven view fields and the six listeners. It may run only once; a
 * second call throws IllegalStateException.
 */
package com.lorvera.washingrobot.ui.device;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.ClearEditText;
import com.lorvera.washingrobot.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class DeviceListFragment_ViewBinding implements Unbinder {
  private DeviceListFragment target;

  /**
   * Clickable views kept only so unbind can remove their listeners after the target fields are
   * cleared.
   */
  private View searchClickView;
  private View type1ClickView;
  private View type2ClickView;
  private View type4ClickView;
  private View viewSpaceClickView;
  private View type3ClickView;

  @UiThread
  public DeviceListFragment_ViewBinding(final DeviceListFragment target, View source) {
    this.target = target;

    View view;
    // Required lookups throw IllegalStateException when the layout lacks the id or the view has
    // another type, so a layout change surfaces here at bind time.
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
    searchClickView = view;
    // The debouncing listener ignores clicks that arrive before it re-enables itself on the main
    // thread, so a double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type1, "field 'type1' and method 'onViewClicked'");
    target.type1 = Utils.castView(view, R.id.type1, "field 'type1'", CheckedTextView.class);
    type1ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type2, "field 'type2' and method 'onViewClicked'");
    target.type2 = Utils.castView(view, R.id.type2, "field 'type2'", CheckedTextView.class);
    type2ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type4, "field 'type4' and method 'onViewClicked'");
    target.type4 = Utils.castView(view, R.id.type4, "field 'type4'", CheckedTextView.class);
    type4ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", SwipeRecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", SwipeRecyclerView.class);
    target.gridLayout = Utils.findRequiredViewAsType(source, R.id.gridLayout, "field 'gridLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.view_space, "field 'view_space' and method 'onViewClicked'");
    // view_space is a plain View field, so it is stored without a cast.
    target.view_space = view;
    viewSpaceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type3, "field 'type3' and method 'onViewClicked'");
    target.type3 = Utils.castView(view, R.id.type3, "field 'type3'", CheckedTextView.class);
    type3ClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DeviceListFragment target = this.target;
    // Clearing target first makes a second unbind fail fast instead of nulling fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.searchEt = null;
    target.search = null;
    target.type1 = null;
    target.type2 = null;
    target.type4 = null;
    target.list = null;
    target.refresh = null;
    target.grid = null;
    target.gridLayout = null;
    target.view_space = null;
    target.type3 = null;

    // Detaching the listeners drops the views' references back to the fragment through the
    // anonymous click handlers.
    searchClickView.setOnClickListener(null);
    searchClickView = null;
    type1ClickView.setOnClickListener(null);
    type1ClickView = null;
    type2ClickView.setOnClickListener(null);
    type2ClickView = null;
    type4ClickView.setOnClickListener(null);
    type4ClickView = null;
    viewSpaceClickView.setOnClickListener(null);
    viewSpaceClickView = null;
    type3ClickView.setOnClickListener(null);
    type3ClickView = null;
  }
}
