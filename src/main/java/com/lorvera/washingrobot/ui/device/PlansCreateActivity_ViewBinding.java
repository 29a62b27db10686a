/*
 * Links PlansCreateActivity's view fields to the views found under a root view and hooks both
 * clickable views to the activity's single handler. The constructor looks up each view by id,
 * casts it and stores it in the activity, and keeps the clickable ones so that unbind can detach
 * their listeners. unbind clears the target before it does anything else, so it works once and a
 * second call throws.
 */
package com.lorvera.washingrobot.ui.device;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;

/**
 * Binds the views of PlansCreateActivity and routes clicks on type and do_create to onViewClicked.
 */
public class PlansCreateActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind and also marks the binding as already released.
   */
  private PlansCreateActivity target;

  /**
   * Kept apart from target.type because unbind nulls the activity field before it removes this
   * listener.
   */
  private View typeView;

  private View doCreateView;

  public PlansCreateActivity_ViewBinding(PlansCreateActivity target) {
    // With no root given, ids are looked up in the whole window through the decor view.
    this(target, target.getWindow().getDecorView());
  }

  public PlansCreateActivity_ViewBinding(final PlansCreateActivity target, View source) {
    this.target = target;

    View view;
    // A missing id or a view of another class throws, and the quoted text names the field in that
    // error.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    view = Utils.findRequiredView(source, R.id.type, "field 'type' and method 'onViewClicked'");
    target.type = Utils.castView(view, R.id.type, "field 'type'", TextView.class);
    typeView = view;
    // Clicks pass through a debouncing listener before reaching onViewClicked, which sorts them by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.do_create, "field 'do_create' and method 'onViewClicked'");
    target.do_create = Utils.castView(view, R.id.do_create, "field 'do_create'", TextView.class);
    doCreateView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PlansCreateActivity target = this.target;
    // A second unbind fails at once here instead of working on fields already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.type = null;
    target.name = null;
    target.do_create = null;

    // Removing the listener drops its reference to the activity, which the anonymous listener
    // holds through target.
    typeView.setOnClickListener(null);
    typeView = null;
    doCreateView.setOnClickListener(null);
    doCreateView = null;
  }
}
