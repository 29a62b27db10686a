/*
 * Connects CleanQueueActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each id in the source view and assigns the matching field, and for the
 * eight clickable views also installs a listener that forwards the click to the activity's single
 * onClick. Those eight views are kept in fields here so that unbind can detach them. unbind is
 * meant to run once after construction: it nulls every bound field in the activity, then removes
 * the listeners through the kept references.
 */
package com.lorvera.washingrobot.ui.device.timing;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.widget.map.MapView;

public class CleanQueueActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which uses that null to detect a second call.
   */
  private CleanQueueActivity target;

  /**
   * References to the clickable views, kept only so unbind can remove their listeners later.
   */
  private View view2131296447;

  private View view2131297158;

  private View view2131297229;

  private View view2131297188;

  private View view2131297186;

  private View view2131297187;

  private View view2131297189;

  private View view2131296714;

  public CleanQueueActivity_ViewBinding(CleanQueueActivity target) {
    // With no explicit root, the activity's decor view is searched, which covers its whole window.
    this(target, target.getWindow().getDecorView());
  }

  public CleanQueueActivity_ViewBinding(final CleanQueueActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup requires the id to be present with the given type and fails with a message
    // naming the field otherwise, so layout ids and fields must stay in step.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
    target.areaList = Utils.findRequiredViewAsType(source, R.id.areaList, "field 'areaList'", RecyclerView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tv_map_name = Utils.findRequiredViewAsType(source, R.id.tv_map_name, "field 'tv_map_name'", TextView.class);
    target.ll_delete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'll_delete'", LinearLayout.class);
    // For clickable views the view is found first, cast for the field, then kept for unbind before
    // its listener is set.
    view = Utils.findRequiredView(source, R.id.ctv_all_select, "field 'ctv_all_select' and method 'onClick'");
    target.ctv_all_select = Utils.castView(view, R.id.ctv_all_select, "field 'ctv_all_select'", CheckedTextView.class);
    view2131296447 = view;
    // The debouncing listener drops a click that arrives right after another debounced click, so a
    // quick double tap runs onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_delete, "field 'tv_delete' and method 'onClick'");
    target.tv_delete = Utils.castView(view, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    view2131297158 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_save, "field 'tv_save' and method 'onClick'");
    target.tv_save = Utils.castView(view, R.id.tv_save, "field 'tv_save'", TextView.class);
    view2131297229 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu_delete, "field 'tv_menu_delete' and method 'onClick'");
    target.tv_menu_delete = Utils.castView(view, R.id.tv_menu_delete, "field 'tv_menu_delete'", TextView.class);
    view2131297188 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu_cancel, "field 'tv_menu_cancel' and method 'onClick'");
    target.tv_menu_cancel = Utils.castView(view, R.id.tv_menu_cancel, "field 'tv_menu_cancel'", TextView.class);
    view2131297186 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu_complete, "field 'tv_menu_complete' and method 'onClick'");
    target.tv_menu_complete = Utils.castView(view, R.id.tv_menu_complete, "field 'tv_menu_complete'", TextView.class);
    view2131297187 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_menu_sort, "field 'tv_menu_sort' and method 'onClick'");
    target.tv_menu_sort = Utils.castView(view, R.id.tv_menu_sort, "field 'tv_menu_sort'", TextView.class);
    view2131297189 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_add_plan, "field 'll_add_plan' and method 'onClick'");
    target.ll_add_plan = Utils.castView(view, R.id.ll_add_plan, "field 'll_add_plan'", LinearLayout.class);
    view2131296714 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick(v);
      }
    });
  }

  @Override
  public void unbind() {
    CleanQueueActivity target = this.target;
    // A second unbind is rejected rather than silently ignored.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the views be released even while the activity object is still
    // reachable.
    target.title = null;
    target.map = null;
    target.areaList = null;
    target.ll_content = null;
    target.tv_map_name = null;
    target.ll_delete = null;
    target.ctv_all_select = null;
    target.tv_delete = null;
    target.tv_save = null;
    target.tv_menu_delete = null;
    target.tv_menu_cancel = null;
    target.tv_menu_complete = null;
    target.tv_menu_sort = null;
    target.ll_add_plan = null;

    // Removing the listeners stops the views from holding the activity through the captured
    // target.
    view2131296447.setOnClickListener(null);
    view2131296447 = null;
    view2131297158.setOnClickListener(null);
    view2131297158 = null;
    view2131297229.setOnClickListener(null);
    view2131297229 = null;
    view2131297188.setOnClickListener(null);
    view2131297188 = null;
    view2131297186.setOnClickListener(null);
    view2131297186 = null;
    view2131297187.setOnClickListener(null);
    view2131297187 = null;
    view2131297189.setOnClickListener(null);
    view2131297189 = null;
    view2131296714.setOnClickListener(null);
    view2131296714 = null;
  }
}
