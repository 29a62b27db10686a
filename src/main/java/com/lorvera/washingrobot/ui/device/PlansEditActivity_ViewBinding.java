/*
 * Connects PlansEditActivity's fields to its views and sends every tappable control to one
 * onViewClicked, which tells them apart by view id. Some views become fields only (title, map
 * name, locate, map, the operate panel, joystick, tv_blc and grid centre view). Six tool items and
 * remote become fields and get a click listener. item2, cancel and confirm get only a listener and
 * no field. The constructor fills the activity's fields and keeps each clickable view locally.
 * unbind nulls the target first, then the activity's fields, then removes every listener, so it
 * can run only once.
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

import com.lorvera.baselibrary.view.GridCenterView;
import com.lorvera.baselibrary.view.JoyView;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.widget.map.MapView;

/**
 * Binds PlansEditActivity's views and sends taps on the tool items, cancel, confirm and remote to
 * onViewClicked.
 */
public class PlansEditActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; a null here means the binding was already released.
   */
  private PlansEditActivity target;

  /**
   * These View fields exist only to remove click listeners in unbind, since some of the controls
   * have no activity field to reach them through.
   */
  private View item1View;

  private View item3View;

  private View item4View;

  private View item6View;

  private View item5View;

  private View item7View;

  private View remoteView;

  /**
   * item2 is clickable but has no activity field, so this is the only reference used to detach it.
   */
  private View item2View;

  private View cancelView;

  private View confirmView;

  public PlansEditActivity_ViewBinding(PlansEditActivity target) {
    // Uses the window's decor view as root, so every id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  public PlansEditActivity_ViewBinding(final PlansEditActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent or the view is not the given class, naming the field
    // from the quoted text.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.mapName = Utils.findRequiredViewAsType(source, R.id.map_name, "field 'mapName'", TextView.class);
    target.locate = Utils.findRequiredViewAsType(source, R.id.locate, "field 'locate'", ImageView.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    // item1 gets both a typed field and a debounced click listener; items 3, 4, 6, 5 and 7 follow
    // the same pattern.
    view = Utils.findRequiredView(source, R.id.item1, "field 'item1' and method 'onViewClicked'");
    target.item1 = Utils.castView(view, R.id.item1, "field 'item1'", TextView.class);
    item1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item3, "field 'item3' and method 'onViewClicked'");
    target.item3 = Utils.castView(view, R.id.item3, "field 'item3'", TextView.class);
    item3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item4, "field 'item4' and method 'onViewClicked'");
    target.item4 = Utils.castView(view, R.id.item4, "field 'item4'", TextView.class);
    item4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item6, "field 'item6' and method 'onViewClicked'");
    target.item6 = Utils.castView(view, R.id.item6, "field 'item6'", TextView.class);
    item6View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item5, "field 'item5' and method 'onViewClicked'");
    target.item5 = Utils.castView(view, R.id.item5, "field 'item5'", TextView.class);
    item5View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.item7, "field 'item7' and method 'onViewClicked'");
    target.item7 = Utils.castView(view, R.id.item7, "field 'item7'", TextView.class);
    item7View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // operateContent, joys, tv_blc and grid_center_view are fields only, with no listener.
    target.operateContent = Utils.findRequiredViewAsType(source, R.id.operateContent, "field 'operateContent'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.remote, "field 'remote' and method 'onViewClicked'");
    // remote is bound as a CheckedTextView, so the activity can read or set its checked state as
    // well as get its clicks.
    target.remote = Utils.castView(view, R.id.remote, "field 'remote'", CheckedTextView.class);
    remoteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.joys = Utils.findRequiredViewAsType(source, R.id.joys, "field 'joys'", JoyView.class);
    target.tv_blc = Utils.findRequiredViewAsType(source, R.id.tv_blc, "field 'tv_blc'", TextView.class);
    target.grid_center_view = Utils.findRequiredViewAsType(source, R.id.grid_center_view, "field 'grid_center_view'", GridCenterView.class);
    // The message mentions only the method because item2, cancel and confirm are bound for clicks
    // alone.
    view = Utils.findRequiredView(source, R.id.item2, "method 'onViewClicked'");
    item2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.cancel, "method 'onViewClicked'");
    cancelView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.confirm, "method 'onViewClicked'");
    confirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PlansEditActivity target = this.target;
    // Guards against a second unbind, which would otherwise hit listener views already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are cleared so it no longer holds views after unbinding.
    target.title = null;
    target.mapName = null;
    target.locate = null;
    target.map = null;
    target.item1 = null;
    target.item3 = null;
    target.item4 = null;
    target.item6 = null;
    target.item5 = null;
    target.item7 = null;
    target.operateContent = null;
    target.remote = null;
    target.joys = null;
    target.tv_blc = null;
    target.grid_center_view = null;

    // Each listener is removed before its reference is dropped, so the views stop pointing back to
    // the activity.
    item1View.setOnClickListener(null);
    item1View = null;
    item3View.setOnClickListener(null);
    item3View = null;
    item4View.setOnClickListener(null);
    item4View = null;
    item6View.setOnClickListener(null);
    item6View = null;
    item5View.setOnClickListener(null);
    item5View = null;
    item7View.setOnClickListener(null);
    item7View = null;
    remoteView.setOnClickListener(null);
    remoteView = null;
    item2View.setOnClickListener(null);
    item2View = null;
    cancelView.setOnClickListener(null);
    cancelView = null;
    confirmView.setOnClickListener(null);
    confirmView = null;
  }
}
