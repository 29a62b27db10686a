/*
 * Fills AllDeviceActivity's view fields from a layout tree and empties them again in unbind(). The
 * constructor finds each view by id and throws at once if one is absent or of the wrong class. It
 * also keeps its own reference to each clickable view, so unbind() can detach the listener it
 * attached. unbind() may run only once; a second call throws.
 */
package com.lorvera.washingrobot.ui.device;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.ClearEditText;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Binds AllDeviceActivity's views and sends taps on search, the dimmed space and the four filter
 * tabs to onViewClicked(View).
 */
public class AllDeviceActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled by unbind(); a null value means the bindings are already
   * released.
   */
  private AllDeviceActivity target;

  /**
   * Kept only so unbind() can remove the click listener from the same view object; the activity's
   * own field is cleared separately.
   */
  private View searchView;
  private View type1View;
  private View type2View;
  private View type3View;
  private View type4View;
  private View view_spaceView;

  public AllDeviceActivity_ViewBinding(AllDeviceActivity target) {
    // Searches the window's decor view, so the activity's content layout must already be set, or
    // every required lookup fails.
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Works against any view tree that contains these ids. target is final because the click
   * listeners below keep it and use it after the constructor returns.
   */
  public AllDeviceActivity_ViewBinding(final AllDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.gridLayout = Utils.findRequiredViewAsType(source, R.id.gridLayout, "field 'gridLayout'", LinearLayout.class);
    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", SwipeRecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.searchEt = Utils.findRequiredViewAsType(source, R.id.searchEt, "field 'searchEt'", ClearEditText.class);
    // The description names both the field and the handler, so the exception for a missing id says
    // which binding needed it.
    view = Utils.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClicked'");
    target.search = Utils.castView(view, R.id.search, "field 'search'", TextView.class);
    searchView = view;
    // DebouncingOnClickListener drops rapid repeated clicks, so a quick double tap on search
    // reaches onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Each filter tab gets its own listener, but all four call the same onViewClicked, which gets
    // the tapped view as p0 to tell them apart.
    view = Utils.findRequiredView(source, R.id.type1, "field 'type1' and method 'onViewClicked'");
    target.type1 = Utils.castView(view, R.id.type1, "field 'type1'", CheckedTextView.class);
    type1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type2, "field 'type2' and method 'onViewClicked'");
    target.type2 = Utils.castView(view, R.id.type2, "field 'type2'", CheckedTextView.class);
    type2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type3, "field 'type3' and method 'onViewClicked'");
    target.type3 = Utils.castView(view, R.id.type3, "field 'type3'", CheckedTextView.class);
    type3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.type4, "field 'type4' and method 'onViewClicked'");
    target.type4 = Utils.castView(view, R.id.type4, "field 'type4'", CheckedTextView.class);
    type4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // view_space is a plain View field, so the looked-up view is assigned without a cast.
    view = Utils.findRequiredView(source, R.id.view_space, "field 'view_space' and method 'onViewClicked'");
    target.view_space = view;
    view_spaceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two lists and the refresh layout are only stored, with no listener, so unbind() clears
    // their fields but has nothing to detach.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", SwipeRecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
  }

  @Override
  public void unbind() {
    // Clearing this.target before any other step makes a repeated unbind() fail at the null check
    // instead of touching the views twice.
    AllDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridLayout = null;
    target.grid = null;
    target.title = null;
    target.searchEt = null;
    target.search = null;
    target.type1 = null;
    target.type2 = null;
    target.type3 = null;
    target.type4 = null;
    target.view_space = null;
    target.list = null;
    target.refresh = null;

    // Removing the listeners ends the link from each view back to the activity through the
    // anonymous listener classes.
    searchView.setOnClickListener(null);
    searchView = null;
    type1View.setOnClickListener(null);
    type1View = null;
    type2View.setOnClickListener(null);
    type2View = null;
    type3View.setOnClickListener(null);
    type3View = null;
    type4View.setOnClickListener(null);
    type4View = null;
    view_spaceView.setOnClickListener(null);
    view_spaceView = null;
  }
}
