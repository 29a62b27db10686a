/*
 * Finds the title view and the list view in a root view, assigns them to a LanguageActivity, and
 * clears them again in unbind.
 */
package com.lorvera.washingrobot.ui.mine;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class LanguageActivity_ViewBinding implements Unbinder {
    private LanguageActivity target;

    public LanguageActivity_ViewBinding(LanguageActivity target) {
        // When no root is given, the activity's decor view is searched.
        this(target, target.getWindow().getDecorView());
    }

    public LanguageActivity_ViewBinding(LanguageActivity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
        target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", SwipeRecyclerView.class);
    }

    @Override
    public void unbind() {
        LanguageActivity target = this.target;
        // A second unbind throws, because the first call already nulled target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.rv_content = null;
    }
}
