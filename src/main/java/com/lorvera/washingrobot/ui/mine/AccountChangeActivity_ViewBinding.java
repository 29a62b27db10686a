/*
 * Binds the title and list views of AccountChangeActivity to its fields, and clears them again on
 * unbind. The one-argument constructor looks the views up in the window's decor view.
 */
package com.lorvera.washingrobot.ui.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class AccountChangeActivity_ViewBinding implements Unbinder {
  private AccountChangeActivity target;

  public AccountChangeActivity_ViewBinding(AccountChangeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public AccountChangeActivity_ViewBinding(AccountChangeActivity target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", SwipeRecyclerView.class);
  }

  @Override
  public void unbind() {
    AccountChangeActivity target = this.target;
    // A second unbind throws, because the target is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.list = null;
  }
}
