/*
 * Binds SpeedActivity's six view fields from a root view and routes debounced clicks on the
 * recovery view to onViewClicked(). unbind may be called once; it clears the fields and that
 * listener.
 */
package com.lorvera.washingrobot.ui.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;

public class SpeedActivity_ViewBinding implements Unbinder {
  private SpeedActivity target;

  /**
   * Kept so unbind can remove the listener, which captures the activity.
   */
  private View recoveryView;

  /**
   * Searches the window's decor view, so the activity's layout must already be set.
   */
  public SpeedActivity_ViewBinding(SpeedActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * A missing id, or a view of the wrong type, throws at bind time with a description that names
   * the field.
   */
  public SpeedActivity_ViewBinding(final SpeedActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.recovery, "field 'recovery' and method 'onViewClicked'");
    target.recovery = Utils.castView(view, R.id.recovery, "field 'recovery'", TextView.class);
    recoveryView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // onViewClicked takes no argument because recovery is the only click target bound here.
        target.onViewClicked();
      }
    });
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tv_speed_label = Utils.findRequiredViewAsType(source, R.id.tv_speed_label, "field 'tv_speed_label'", TextView.class);
    target.seekbar = Utils.findRequiredViewAsType(source, R.id.seekbar, "field 'seekbar'", SeekBar.class);
    target.tv_speed_num = Utils.findRequiredViewAsType(source, R.id.tv_speed_num, "field 'tv_speed_num'", TextView.class);
  }

  @Override
  public void unbind() {
    SpeedActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recovery = null;
    target.title = null;
    target.ll_content = null;
    target.tv_speed_label = null;
    target.seekbar = null;
    target.tv_speed_num = null;

    recoveryView.setOnClickListener(null);
    recoveryView = null;
  }
}
