/*
 * Finds the reset screen's title, two password inputs and save button, and routes save taps to
 * onViewClicked. unbind clears those fields, detaches the save listener and refuses a second call.
 */
package com.lorvera.washingrobot.ui.login;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.ClearEditText;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;

public class ResetPwdActivity_ViewBinding implements Unbinder {
  /**
   * Non-null only while bound; unbind's null check relies on this.
   */
  private ResetPwdActivity target;

  private View saveView;

  public ResetPwdActivity_ViewBinding(ResetPwdActivity target) {
    // Looks views up from the window's decor view, which covers the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  public ResetPwdActivity_ViewBinding(final ResetPwdActivity target, View source) {
    this.target = target;

    View view;
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.pwd = Utils.findRequiredViewAsType(source, R.id.pwd, "field 'pwd'", ClearEditText.class);
    target.pwdAgain = Utils.findRequiredViewAsType(source, R.id.pwdAgain, "field 'pwdAgain'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.save, "field 'save' and method 'onViewClicked'");
    target.save = Utils.castView(view, R.id.save, "field 'save'", TextView.class);
    saveView = view;
    // The debouncing listener drops a save tap that follows another too closely.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    ResetPwdActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.pwd = null;
    target.pwdAgain = null;
    target.save = null;

    // Listener removal goes through saveView because target.save was just nulled.
    saveView.setOnClickListener(null);
    saveView = null;
  }
}
