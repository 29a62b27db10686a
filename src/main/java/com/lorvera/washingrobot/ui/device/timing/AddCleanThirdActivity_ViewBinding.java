/*
 * Connects AddCleanThirdActivity's view fields to the views with matching ids under a root view,
 * and routes clicks on the check and remove views to the activity's onClick through debouncing
 * listeners. unbind reverses this: it nulls the fields and detaches the click listeners, and may
 * run only once per binding.
 */
package com.lorvera.washingrobot.ui.device.timing;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.widget.map.MapView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class AddCleanThirdActivity_ViewBinding implements Unbinder {
  private AddCleanThirdActivity target;

  private View checkClickView;
  private View removeClickView;

  public AddCleanThirdActivity_ViewBinding(AddCleanThirdActivity target) {
    // The activity form uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  public AddCleanThirdActivity_ViewBinding(AddCleanThirdActivity target, View source) {
    this.target = target;

    // The required lookups throw if the id is missing or the view has the wrong type, quoting the
    // field name in the message.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    target.areaList = Utils.findRequiredViewAsType(source, R.id.areaList, "field 'areaList'", SwipeRecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.check, "field 'check' and method 'onClick'");
    target.check = Utils.castView(view, R.id.check, "field 'check'", CheckedTextView.class);
    // The clicked views are kept so unbind can detach their listeners later.
    checkClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.remove, "field 'remove' and method 'onClick'");
    target.remove = Utils.castView(view, R.id.remove, "field 'remove'", TextView.class);
    removeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
    target.edit = Utils.findRequiredViewAsType(source, R.id.edit, "field 'edit'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    AddCleanThirdActivity target = this.target;
    // target is cleared next, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.map = null;
    target.areaList = null;
    target.check = null;
    target.remove = null;
    target.edit = null;

    // Clearing the listeners stops the views from keeping the activity reachable through this
    // binding.
    checkClickView.setOnClickListener(null);
    checkClickView = null;
    removeClickView.setOnClickListener(null);
    removeClickView = null;
  }
}
