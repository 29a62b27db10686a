/*
 * Finds MapsImportActivity's seven views under a root view and stores them in its fields; unbind
 * nulls them again. No listeners are set here, since the activity attaches its own in initView. A
 * second unbind throws IllegalStateException because the first one clears the target.
 */
package com.lorvera.washingrobot.ui.device;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.ClearEditText;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class MapsImportActivity_ViewBinding implements Unbinder {
  private MapsImportActivity target;

  public MapsImportActivity_ViewBinding(MapsImportActivity activity) {
    // The decor view is the search root, so the layout must already be set on the activity.
    this(activity, activity.getWindow().getDecorView());
  }

  public MapsImportActivity_ViewBinding(MapsImportActivity target, View source) {
    this.target = target;

    // Each lookup throws with a message naming the field if the id is absent from the layout or
    // the view has another type.
    target.root = Utils.findRequiredViewAsType(source, R.id.root, "field 'root'", LinearLayout.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", SwipeRecyclerView.class);
    target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    target.et_search = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'et_search'", ClearEditText.class);
    target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    target.tv_search = Utils.findRequiredViewAsType(source, R.id.tv_search, "field 'tv_search'", TextView.class);
  }

  @Override
  public void unbind() {
    MapsImportActivity target = this.target;
    // The target is cleared on the first unbind, so a repeated call stops here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.root = null;
    target.title = null;
    target.list = null;
    target.refresh = null;
    target.et_search = null;
    target.ll_content = null;
    target.tv_search = null;
  }
}
