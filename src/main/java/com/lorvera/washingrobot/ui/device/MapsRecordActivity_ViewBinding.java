/*
 * Fills MapsRecordActivity's bound view fields from a root view and sends clicks on remote,
 * do_complete, do_start and iv_reset_location to onViewClicked. The one-argument constructor uses
 * the activity window's decor view as the root. Each required lookup throws if the id is missing
 * from the layout or the view has a different type. unbind nulls every field and removes the
 * listeners; a second call throws.
 */
package com.lorvera.washingrobot.ui.device;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.JoyView;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.widget.map.MapView;

public class MapsRecordActivity_ViewBinding implements Unbinder {
  private MapsRecordActivity target;

  /**
   * The four click views are kept here so unbind can remove their listeners after the target's
   * fields are nulled.
   */
  private View view6c9;

  private View view312;

  private View view4ae;

  private View view55b;

  public MapsRecordActivity_ViewBinding(MapsRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public MapsRecordActivity_ViewBinding(final MapsRecordActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.times = Utils.findRequiredViewAsType(source, R.id.times, "field 'times'", TextView.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    view = Utils.findRequiredView(source, R.id.remote, "field 'remote' and method 'onViewClicked'");
    target.remote = Utils.castView(view, R.id.remote, "field 'remote'", CheckedTextView.class);
    view6c9 = view;
    // DebouncingOnClickListener ignores further clicks until the main looper runs the re-enable
    // step posted by the previous click; onViewClicked's isRepeatClick check comes on top of this.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.joys = Utils.findRequiredViewAsType(source, R.id.joys, "field 'joys'", JoyView.class);
    target.tv_no_pile = Utils.findRequiredViewAsType(source, R.id.tv_no_pile, "field 'tv_no_pile'", TextView.class);
    target.tv_has_pile = Utils.findRequiredViewAsType(source, R.id.tv_has_pile, "field 'tv_has_pile'", TextView.class);
    view = Utils.findRequiredView(source, R.id.do_complete, "field 'do_complete' and method 'onViewClicked'");
    target.do_complete = Utils.castView(view, R.id.do_complete, "field 'do_complete'", TextView.class);
    view312 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.do_start, "field 'do_start' and method 'onViewClicked'");
    target.do_start = Utils.castView(view, R.id.do_start, "field 'do_start'", TextView.class);
    view4ae = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tv_merge_msg = Utils.findRequiredViewAsType(source, R.id.tv_merge_msg, "field 'tv_merge_msg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_reset_location, "field 'iv_reset_location' and method 'onViewClicked'");
    target.iv_reset_location = Utils.castView(view, R.id.iv_reset_location, "field 'iv_reset_location'", ImageView.class);
    view55b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    MapsRecordActivity target = this.target;
    // A cleared target marks bindings already released, so a repeated unbind fails here instead of
    // calling methods on the nulled view references.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.times = null;
    target.map = null;
    target.remote = null;
    target.joys = null;
    target.tv_no_pile = null;
    target.tv_has_pile = null;
    target.do_complete = null;
    target.do_start = null;
    target.tv_merge_msg = null;
    target.iv_reset_location = null;

    // Removing listeners drops their references to the activity, so views outliving it do not keep
    // it reachable.
    view6c9.setOnClickListener(null);
    view6c9 = null;
    view312.setOnClickListener(null);
    view312 = null;
    view4ae.setOnClickListener(null);
    view4ae = null;
    view55b.setOnClickListener(null);
    view55b = null;
  }
}
