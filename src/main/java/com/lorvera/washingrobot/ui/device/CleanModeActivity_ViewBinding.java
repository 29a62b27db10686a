/*
 * Connects CleanModeActivity's four view fields to the views with the matching ids and clears them
 * again on unbind. The one-argument constructor searches the window's decor view, and the other
 * searches any given root. A view that is missing or of the wrong type raises an error naming the
 * field.
 */
package com.lorvera.washingrobot.ui.device;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;

public class CleanModeActivity_ViewBinding implements Unbinder {
  private CleanModeActivity target;

  public CleanModeActivity_ViewBinding(CleanModeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CleanModeActivity_ViewBinding(CleanModeActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.tl = Utils.findRequiredViewAsType(source, R.id.tl, "field 'tl'", CommonTabLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    CleanModeActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.tl = null;
    target.pager = null;
    target.ll_content = null;
  }
}
