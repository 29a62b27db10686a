/*
 * Links the refresh layout, swipe list and title view in the list screen's layout to the
 * activity's fields, then clears them again on unbind.
 */
package com.lorvera.washingrobot.ui.message.system;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class ApplyLogsActivity_ViewBinding implements Unbinder {
    private ApplyLogsActivity target;

    /**
     * Uses the window's decor view as the root to search, so setContentView must already have run.
     */
    public ApplyLogsActivity_ViewBinding(ApplyLogsActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ApplyLogsActivity_ViewBinding(ApplyLogsActivity target, View source) {
        this.target = target;

        // Each lookup needs the view to exist and have the given type; the quoted text names the
        // field in the error raised when it does not.
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", SwipeRecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ApplyLogsActivity target = this.target;
        // A second unbind throws, because the target reference was already cleared by the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.list = null;
        target.refresh = null;
    }
}
