/*
 * Finds UpdateRecordActivity's title and list by id and assigns them to its fields. unbind sets
 * them back to null and throws if called a second time.
 */
package com.lorvera.washingrobot.ui.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

/**
 * Binds UpdateRecordActivity's views.
 */
public class UpdateRecordActivity_ViewBinding implements Unbinder {
  private UpdateRecordActivity target;

  public UpdateRecordActivity_ViewBinding(UpdateRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public UpdateRecordActivity_ViewBinding(final UpdateRecordActivity target, View source) {
    this.target = target;

    // Each lookup throws when the id is missing or the view has another type, so a mismatch fails
    // when the binding is built.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", SwipeRecyclerView.class);
  }

  @Override
  public void unbind() {
    UpdateRecordActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.list = null;
  }
}
