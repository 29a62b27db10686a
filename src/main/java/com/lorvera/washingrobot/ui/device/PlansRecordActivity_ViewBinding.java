/*
 * Looks up PlansRecordActivity's view fields by id and sends clicks on the remote toggle and the
 * complete button to onViewClicked. Both clickable views are kept so unbind can detach their
 * listeners and null the fields. Each required lookup throws if its view is missing or has the
 * wrong type.
 */
package com.lorvera.washingrobot.ui.device;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.JoyView;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.widget.map.MapView;

public class PlansRecordActivity_ViewBinding implements Unbinder {
  private PlansRecordActivity target;

  private View remoteView;

  private View doCompleteView;

  public PlansRecordActivity_ViewBinding(PlansRecordActivity target) {
    // Uses the window's decor view, so it must run after the activity's content view is set.
    this(target, target.getWindow().getDecorView());
  }

  public PlansRecordActivity_ViewBinding(final PlansRecordActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.mapName = Utils.findRequiredViewAsType(source, R.id.map_name, "field 'mapName'", TextView.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    view = Utils.findRequiredView(source, R.id.remote, "field 'remote' and method 'onViewClicked'");
    target.remote = Utils.castView(view, R.id.remote, "field 'remote'", CheckedTextView.class);
    remoteView = view;
    // DebouncingOnClickListener ignores a click that follows right after one it has just handled,
    // so a quick double tap makes one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.joys = Utils.findRequiredViewAsType(source, R.id.joys, "field 'joys'", JoyView.class);
    view = Utils.findRequiredView(source, R.id.do_complete, "method 'onViewClicked'");
    doCompleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PlansRecordActivity target = this.target;
    // Bindings can be cleared only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.mapName = null;
    target.map = null;
    target.remote = null;
    target.joys = null;

    // Listeners are removed so the views stop holding callbacks into the activity.
    remoteView.setOnClickListener(null);
    remoteView = null;
    doCompleteView.setOnClickListener(null);
    doCompleteView = null;
  }
}
