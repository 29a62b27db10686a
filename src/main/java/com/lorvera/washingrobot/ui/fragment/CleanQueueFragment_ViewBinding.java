/*
 * Connects CleanQueueFragment's layout to its fields and later lets them go. The constructor finds
 * each view by id under the given root and stores it, cast to the field's type, in the fragment.
 * unbind() reverses this and may run once.
 */
package com.lorvera.washingrobot.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.widget.map.MapView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class CleanQueueFragment_ViewBinding implements Unbinder {
  private CleanQueueFragment target;

  public CleanQueueFragment_ViewBinding(CleanQueueFragment target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing from the layout or the view has another
    // type, so the layout must hold all seven ids with these view classes.
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    target.areaList = Utils.findRequiredViewAsType(source, R.id.areaList, "field 'areaList'", SwipeRecyclerView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", LinearLayout.class);
    target.cleaned = Utils.findRequiredViewAsType(source, R.id.cleaned, "field 'cleaned'", TextView.class);
    target.uncleaned = Utils.findRequiredViewAsType(source, R.id.uncleaned, "field 'uncleaned'", TextView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.map_name = Utils.findRequiredViewAsType(source, R.id.map_name, "field 'map_name'", TextView.class);
  }

  @Override
  public void unbind() {
    CleanQueueFragment target = this.target;
    // Reading and clearing target before anything else makes a second unbind() throw rather than
    // repeat the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.map = null;
    target.areaList = null;
    target.content = null;
    target.cleaned = null;
    target.uncleaned = null;
    target.ll_content = null;
    target.map_name = null;
  }
}
