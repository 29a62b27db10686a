/*
 * Assigns the title, type, name, floor and do_record views of a MapsCreateActivity from the layout
 * and sends clicks on type and do_record to its onViewClicked. unbind nulls those fields and
 * removes the two click listeners.
 */
package com.lorvera.washingrobot.ui.device;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;

public class MapsCreateActivity_ViewBinding implements Unbinder {
  private MapsCreateActivity target;

  /**
   * Held only so unbind can detach its click listener.
   */
  private View typeView;

  private View doRecordView;

  @UiThread
  public MapsCreateActivity_ViewBinding(MapsCreateActivity target) {
    // Searches the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MapsCreateActivity_ViewBinding(final MapsCreateActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    // Uses the untyped lookup followed by castView so the raw View stays at hand for the click
    // listener.
    view = Utils.findRequiredView(source, R.id.type, "field 'type' and method 'onViewClicked'");
    target.type = Utils.castView(view, R.id.type, "field 'type'", TextView.class);
    typeView = view;
    // The debouncing listener ignores further clicks until a reset it posts to the main thread has
    // run, so a quick double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The two EditTexts are only assigned here; the activity's initView attaches their text
    // watchers.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    target.floor = Utils.findRequiredViewAsType(source, R.id.floor, "field 'floor'", EditText.class);
    view = Utils.findRequiredView(source, R.id.do_record, "field 'do_record' and method 'onViewClicked'");
    target.do_record = Utils.castView(view, R.id.do_record, "field 'do_record'", TextView.class);
    doRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MapsCreateActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.type = null;
    target.name = null;
    target.floor = null;
    target.do_record = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // target.
    typeView.setOnClickListener(null);
    typeView = null;
    doRecordView.setOnClickListener(null);
    doRecordView = null;
  }
}
