/*
 * Binds VoiceActivity's five view fields from a root view and fails at bind time if an id is
 * missing or has the wrong type. No click listeners are attached here. unbind may be called once
 * and then nulls those fields.
 */
package com.lorvera.washingrobot.ui.device;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;

public class VoiceActivity_ViewBinding implements Unbinder {
  private VoiceActivity target;

  /**
   * Uses the window's decor view, so the layout must be set before binding.
   */
  public VoiceActivity_ViewBinding(VoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public VoiceActivity_ViewBinding(VoiceActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.voiceImg = Utils.findRequiredViewAsType(source, R.id.voiceImg, "field 'voiceImg'", ImageView.class);
    target.bar = Utils.findRequiredViewAsType(source, R.id.bar, "field 'bar'", SeekBar.class);
    target.index = Utils.findRequiredViewAsType(source, R.id.index, "field 'index'", TextView.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    VoiceActivity target = this.target;
    // A second call sees the cleared target and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.voiceImg = null;
    target.bar = null;
    target.index = null;
    target.ll_content = null;
  }
}
