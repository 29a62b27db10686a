/*
 * Looks up each view field of MapsManagerActivity by id from a root view, either the window's
 * decor view or a given one. It also routes clicks on the delete button to onViewClicked. unbind
 * clears those fields and the button's listener, and may run only once.
 */
package com.lorvera.washingrobot.ui.device;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class MapsManagerActivity_ViewBinding implements Unbinder {
  private MapsManagerActivity target;

  private View doDeleteView;

  public MapsManagerActivity_ViewBinding(MapsManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MapsManagerActivity_ViewBinding(final MapsManagerActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with the quoted field description if the id is missing from the
    // layout or has the wrong type.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", SwipeRecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.bottom_content = Utils.findRequiredViewAsType(source, R.id.bottom_content, "field 'bottom_content'", FrameLayout.class);
    target.view_bg = Utils.findRequiredView(source, R.id.view_bg, "field 'view_bg'");
    View view;
    view = Utils.findRequiredView(source, R.id.do_delete, "method 'onViewClicked'");
    doDeleteView = view;
    // The debouncing listener ignores further clicks that come in quick succession, so one rapid
    // double tap cannot open two delete dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MapsManagerActivity target = this.target;
    // A second unbind throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.title = null;
    target.list = null;
    target.refresh = null;
    target.bottom_content = null;
    target.view_bg = null;

    // The listener is removed so the button no longer refers back to the activity.
    doDeleteView.setOnClickListener(null);
    doDeleteView = null;
  }
}
