/*
 * Finds MapsEraseActivity's map view, its title and five tool text views under a root view, stores
 * them in the activity's fields, and sends clicks on the five tools to onViewClicked. A private
 * copy of each clickable view is kept so that unbind can remove its listener after the activity's
 * own fields have been nulled. unbind clears the target first, so a second call throws
 * IllegalStateException.
 */
package com.lorvera.washingrobot.ui.device;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.widget.map.MapView;

public class MapsEraseActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; nulled by unbind to mark the bindings as cleared.
   */
  private MapsEraseActivity target;

  /**
   * One reference per tool view; unbind calls setOnClickListener on each without a null check, so
   * all five must be assigned in the constructor.
   */
  private View tvPaintView;

  private View tvColorView;

  private View tvRecoverView;

  private View tvEraserView;

  private View tvFixedView;

  public MapsEraseActivity_ViewBinding(MapsEraseActivity activity) {
    // Uses the decor view as the search root, so setContentView must already have run on the
    // activity.
    this(activity, activity.getWindow().getDecorView());
  }

  public MapsEraseActivity_ViewBinding(final MapsEraseActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds the view and checks its type, throwing with the given
    // description if the id is missing or the view is not a MapView.
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", MapView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    // The tool views need both a field and a listener, so each is looked up once, cast for the
    // field, and then reused for setOnClickListener.
    view = Utils.findRequiredView(source, R.id.tv_paint, "field 'tv_paint' and method 'onViewClicked'");
    target.tv_paint = Utils.castView(view, R.id.tv_paint, "field 'tv_paint'", TextView.class);
    tvPaintView = view;
    // The debouncing listener ignores a click that follows another too closely, so onViewClicked
    // runs once for a quick double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_color, "field 'tv_color' and method 'onViewClicked'");
    target.tv_color = Utils.castView(view, R.id.tv_color, "field 'tv_color'", TextView.class);
    tvColorView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_recover, "field 'tv_recover' and method 'onViewClicked'");
    target.tv_recover = Utils.castView(view, R.id.tv_recover, "field 'tv_recover'", TextView.class);
    tvRecoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_eraser, "field 'tv_eraser' and method 'onViewClicked'");
    target.tv_eraser = Utils.castView(view, R.id.tv_eraser, "field 'tv_eraser'", TextView.class);
    tvEraserView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_fixed, "field 'tv_fixed' and method 'onViewClicked'");
    target.tv_fixed = Utils.castView(view, R.id.tv_fixed, "field 'tv_fixed'", TextView.class);
    tvFixedView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MapsEraseActivity target = this.target;
    // Reads and clears the target first, so any later call lands in this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mapView = null;
    target.title = null;
    target.tv_paint = null;
    target.tv_color = null;
    target.tv_recover = null;
    target.tv_eraser = null;
    target.tv_fixed = null;

    // Removing the listeners drops the anonymous instances that capture the activity, so the views
    // no longer hold a reference to it.
    tvPaintView.setOnClickListener(null);
    tvPaintView = null;
    tvColorView.setOnClickListener(null);
    tvColorView = null;
    tvRecoverView.setOnClickListener(null);
    tvRecoverView = null;
    tvEraserView.setOnClickListener(null);
    tvEraserView = null;
    tvFixedView.setOnClickListener(null);
    tvFixedView = null;
  }
}
