/*
 * Wires RegionManagerActivity to its layout. The constructor looks up nineteen views under a root
 * view and stores each in the matching activity field. Nine of those views get a click listener
 * that forwards to the activity's onViewClicked(View), and these nine are also kept in this
 * object's own fields so that unbind can later detach their listeners. unbind may be called only
 * once, and afterwards every bound activity view field is null.
 */
package com.lorvera.washingrobot.ui.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.GridCenterView;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.widget.map.MapView;

public class RegionManagerActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. unbind sets this to null, which is how a second unbind call is
   * detected.
   */
  private RegionManagerActivity target;

  /**
   * Each clickable control is stored here, one field per control, before its listener is attached.
   * unbind reads these fields to clear the listeners.
   */
  private View addPointView;

  private View editPointView;

  private View deleteView;

  private View completeView;

  private View revokePointView;

  private View shape1View;

  private View shape2View;

  private View shape3View;

  private View shape4View;

  /**
   * Uses the window's decor view as the search root, so every id below must be somewhere in that
   * window and the layout must already be set.
   */
  public RegionManagerActivity_ViewBinding(RegionManagerActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws with the description string if its id is absent or the view has
   * the wrong type. A layout change that drops or retypes any of these ids therefore breaks the
   * screen at bind time rather than later.
   */
  public RegionManagerActivity_ViewBinding(final RegionManagerActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    target.types = Utils.findRequiredViewAsType(source, R.id.types, "field 'types'", RadioGroup.class);
    target.shapes = Utils.findRequiredViewAsType(source, R.id.shapes, "field 'shapes'", RadioGroup.class);
    target.locate = Utils.findRequiredViewAsType(source, R.id.locate, "field 'locate'", ImageView.class);
    target.shapeContent = Utils.findRequiredViewAsType(source, R.id.shapeContent, "field 'shapeContent'", CardView.class);
    target.operateContent = Utils.findRequiredViewAsType(source, R.id.operateContent, "field 'operateContent'", CardView.class);
    // Clickable controls are found as a plain View and cast separately because the same view
    // object feeds both the typed field and the click listener. The description names both, so a
    // missing id reports which binding needed it.
    view = Utils.findRequiredView(source, R.id.addPoint, "field 'addPoint' and method 'onViewClicked'");
    target.addPoint = Utils.castView(view, R.id.addPoint, "field 'addPoint'", TextView.class);
    addPointView = view;
    // DebouncingOnClickListener drops a click that arrives before the previous debounced click has
    // been handled, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is passed through, so the single onViewClicked handler must tell the
        // nine controls apart by the view it receives, for example by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.editPoint, "field 'editPoint' and method 'onViewClicked'");
    target.editPoint = Utils.castView(view, R.id.editPoint, "field 'editPoint'", TextView.class);
    editPointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.delete, "field 'delete' and method 'onViewClicked'");
    target.delete = Utils.castView(view, R.id.delete, "field 'delete'", TextView.class);
    deleteView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.complete, "field 'complete' and method 'onViewClicked'");
    target.complete = Utils.castView(view, R.id.complete, "field 'complete'", TextView.class);
    completeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.revokePoint, "field 'revokePoint' and method 'onViewClicked'");
    target.revokePoint = Utils.castView(view, R.id.revokePoint, "field 'revokePoint'", TextView.class);
    revokePointView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.grid_center_view = Utils.findRequiredViewAsType(source, R.id.grid_center_view, "field 'grid_center_view'", GridCenterView.class);
    // The four shape radio buttons belong to the shapes RadioGroup bound above, but they also
    // report taps through onViewClicked like the text buttons.
    view = Utils.findRequiredView(source, R.id.shape1, "field 'shape1' and method 'onViewClicked'");
    target.shape1 = Utils.castView(view, R.id.shape1, "field 'shape1'", RadioButton.class);
    shape1View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shape2, "field 'shape2' and method 'onViewClicked'");
    target.shape2 = Utils.castView(view, R.id.shape2, "field 'shape2'", RadioButton.class);
    shape2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shape3, "field 'shape3' and method 'onViewClicked'");
    target.shape3 = Utils.castView(view, R.id.shape3, "field 'shape3'", RadioButton.class);
    shape3View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.shape4, "field 'shape4' and method 'onViewClicked'");
    target.shape4 = Utils.castView(view, R.id.shape4, "field 'shape4'", RadioButton.class);
    shape4View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The last plain lookup, with no listener, so unbind only nulls this field.
    target.tv_blc = Utils.findRequiredViewAsType(source, R.id.tv_blc, "field 'tv_blc'", TextView.class);
  }

  @Override
  public void unbind() {
    // The target is copied to a local and the field is cleared first, so a repeated call reaches
    // the exception below instead of nulling fields twice.
    RegionManagerActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields drops the activity's references to the view tree. Any activity code
    // that runs after unbind sees null here.
    target.title = null;
    target.map = null;
    target.types = null;
    target.shapes = null;
    target.locate = null;
    target.shapeContent = null;
    target.operateContent = null;
    target.addPoint = null;
    target.editPoint = null;
    target.delete = null;
    target.complete = null;
    target.revokePoint = null;
    target.ll_content = null;
    target.grid_center_view = null;
    target.shape1 = null;
    target.shape2 = null;
    target.shape3 = null;
    target.shape4 = null;
    target.tv_blc = null;

    // Each anonymous listener captures the activity, so removing it stops a view that outlives the
    // activity from keeping the activity reachable.
    addPointView.setOnClickListener(null);
    addPointView = null;
    editPointView.setOnClickListener(null);
    editPointView = null;
    deleteView.setOnClickListener(null);
    deleteView = null;
    completeView.setOnClickListener(null);
    completeView = null;
    revokePointView.setOnClickListener(null);
    revokePointView = null;
    shape1View.setOnClickListener(null);
    shape1View = null;
    shape2View.setOnClickListener(null);
    shape2View = null;
    shape3View.setOnClickListener(null);
    shape3View = null;
    shape4View.setOnClickListener(null);
    shape4View = null;
  }
}
