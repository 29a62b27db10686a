/*
 * Butter Knife binding for OperationFragment. The constructor finds the list view in the inflated
 * layout and assigns it to the fragment's field. unbind clears that field and can succeed only
 * once.
 */
package com.lorvera.washingrobot.ui.message.exception;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvera.washingrobot.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class OperationFragment_ViewBinding implements Unbinder {
  private OperationFragment target;

  public OperationFragment_ViewBinding(OperationFragment target, View source) {
    this.target = target;

    // Throws if the layout has no view with this id or if that view is not a SwipeRecyclerView.
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", SwipeRecyclerView.class);
  }

  @Override
  public void unbind() {
    OperationFragment target = this.target;
    // A second unbind call fails because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.list = null;
  }
}
