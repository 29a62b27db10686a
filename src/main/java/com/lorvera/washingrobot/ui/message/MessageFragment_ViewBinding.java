/*
 * Binds MessageFragment's four view fields from its root view and clears them again on unbind.
 * findRequiredViewAsType throws, naming the field, if an id is missing or the view has another
 * type.
 */
package com.lorvera.washingrobot.ui.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvera.washingrobot.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class MessageFragment_ViewBinding implements Unbinder {
    private MessageFragment target;

    public MessageFragment_ViewBinding(MessageFragment target, View source) {
        this.target = target;

        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tvTitle, "field 'tvTitle'", TextView.class);
        target.iv_menu = Utils.findRequiredViewAsType(source, R.id.ivMenu, "field 'iv_menu'", ImageView.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", SwipeRecyclerView.class);
        target.refresh = Utils.findRequiredViewAsType(source, R.id.refresh, "field 'refresh'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        MessageFragment target = this.target;
        // Unbinding is allowed once; target is nulled below, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After these fields are nulled, callbacks that arrive late must check them for null, as
        // the refresh checks in MessageFragment do.
        target.tvTitle = null;
        target.iv_menu = null;
        target.list = null;
        target.refresh = null;
    }
}
