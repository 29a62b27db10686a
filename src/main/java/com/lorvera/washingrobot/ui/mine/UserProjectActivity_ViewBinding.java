/*
 * Connects UserProjectActivity's view fields and its onViewClicked handler to the views in the
 * activity's layout, and undoes that again in unbind. The one-argument constructor searches from
 * the window's decor view. The two-argument constructor finds each id, casts it to the field's
 * type and keeps the two clickable views. unbind nulls every field, detaches both listeners and
 * throws if it is called a second time.
 */
package com.lorvera.washingrobot.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.washingrobot.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class UserProjectActivity_ViewBinding implements Unbinder {
    /**
     * Non-null until unbind; setting it to null marks the binding as cleared.
     */
    private UserProjectActivity target;

    /**
     * Kept only so unbind can remove the listeners from the same view instances they were set on.
     */
    private View view7f0901cb;
    private View view7f0901ed;

    public UserProjectActivity_ViewBinding(UserProjectActivity target) {
        // The decor view is used as the root so an id anywhere in the activity's content is found.
        // Each required lookup expects its id to be present there.
        this(target, target.getWindow().getDecorView());
    }

    public UserProjectActivity_ViewBinding(final UserProjectActivity target, View source) {
        this.target = target;

        target.iv_head = Utils.findRequiredViewAsType(source, R.id.iv_head, "field 'iv_head'", ImageView.class);
        target.tv_name = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tv_name'", TextView.class);
        target.tv_nick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tv_nick'", TextView.class);
        View view;
        view = Utils.findRequiredView(source, R.id.ll_add_project, "field 'll_add_project' and method 'onViewClicked'");
        target.ll_add_project = Utils.castView(view, R.id.ll_add_project, "field 'll_add_project'", LinearLayout.class);
        view7f0901cb = view;
        // DebouncingOnClickListener ignores further clicks until the main thread has handled the
        // first, so a fast double tap opens only one screen or dialog.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.rv_content = Utils.findRequiredViewAsType(source, R.id.rv_content, "field 'rv_content'", SwipeRecyclerView.class);
        view = Utils.findRequiredView(source, R.id.ll_usual_user, "field 'll_usual_user' and method 'onViewClicked'");
        target.ll_usual_user = Utils.castView(view, R.id.ll_usual_user, "field 'll_usual_user'", LinearLayout.class);
        view7f0901ed = view;
        // Both clickable rows route to the same onViewClicked, which tells them apart by view id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tv_usual_name = Utils.findRequiredViewAsType(source, R.id.tv_usual_name, "field 'tv_usual_name'", TextView.class);
        target.iv_usual = Utils.findRequiredViewAsType(source, R.id.iv_usual, "field 'iv_usual'", ImageView.class);
    }

    @Override
    public void unbind() {
        UserProjectActivity target = this.target;
        // A second unbind fails fast instead of dereferencing fields that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.iv_head = null;
        target.tv_name = null;
        target.tv_nick = null;
        target.ll_add_project = null;
        target.rv_content = null;
        target.ll_usual_user = null;
        target.tv_usual_name = null;
        target.iv_usual = null;

        // Detaching the listeners drops the anonymous classes' reference to target, so the views
        // no longer call back into the activity.
        view7f0901cb.setOnClickListener(null);
        view7f0901cb = null;
        view7f0901ed.setOnClickListener(null);
        view7f0901ed = null;
    }
}
