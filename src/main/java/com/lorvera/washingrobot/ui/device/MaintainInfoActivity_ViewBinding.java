/*
 * Looks up the nine views of a MaintainInfoActivity by id, assigns them to its fields, and routes
 * clicks on aready and bug to its onViewClicked. It keeps those two clickable views so that unbind
 * can remove their listeners after it nulls the fields.
 */
package com.lorvera.washingrobot.ui.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;

public class MaintainInfoActivity_ViewBinding implements Unbinder {
  private MaintainInfoActivity target;

  /**
   * Held only so unbind can detach its click listener.
   */
  private View arederyView;

  private View bugView;

  @UiThread
  public MaintainInfoActivity_ViewBinding(MaintainInfoActivity target) {
    // Searches the window's decor view, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MaintainInfoActivity_ViewBinding(final MaintainInfoActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.img = Utils.findRequiredViewAsType(source, R.id.img, "field 'img'", ImageView.class);
    target.hour = Utils.findRequiredViewAsType(source, R.id.hour, "field 'hour'", TextView.class);
    target.percent = Utils.findRequiredViewAsType(source, R.id.percent, "field 'percent'", TextView.class);
    target.info = Utils.findRequiredViewAsType(source, R.id.info, "field 'info'", TextView.class);
    // Uses the untyped lookup followed by castView so the raw View stays at hand for the listener;
    // the message names both the field and the handler method.
    view = Utils.findRequiredView(source, R.id.aready, "field 'aready' and method 'onViewClicked'");
    target.aready = Utils.castView(view, R.id.aready, "field 'aready'", TextView.class);
    arederyView = view;
    // The debouncing listener ignores further clicks until a reset it posts to the main thread has
    // run, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Passes the clicked view so that onViewClicked can tell aready from bug by its id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bug, "field 'bug' and method 'onViewClicked'");
    target.bug = Utils.castView(view, R.id.bug, "field 'bug'", TextView.class);
    bugView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.contentTitle = Utils.findRequiredViewAsType(source, R.id.contentTitle, "field 'contentTitle'", TextView.class);
    target.suggest = Utils.findRequiredViewAsType(source, R.id.suggest, "field 'suggest'", TextView.class);
  }

  @Override
  public void unbind() {
    MaintainInfoActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.img = null;
    target.hour = null;
    target.percent = null;
    target.info = null;
    target.aready = null;
    target.bug = null;
    target.contentTitle = null;
    target.suggest = null;

    // Removing the listeners stops the views from holding the anonymous listeners, which reference
    // target.
    arederyView.setOnClickListener(null);
    arederyView = null;
    bugView.setOnClickListener(null);
    bugView = null;
  }
}
