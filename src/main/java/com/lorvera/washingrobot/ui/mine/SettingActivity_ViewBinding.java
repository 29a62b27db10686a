/*
 * Fills SettingActivity's title, two clickable rows and language label from a root view, wires the
 * row clicks to onViewClicked, and undoes all of it in unbind. Lookups are required, so the layout
 * must contain every id. A second unbind throws, since the first one clears target.
 */
package com.lorvera.washingrobot.ui.mine;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;

public class SettingActivity_ViewBinding implements Unbinder {
    private SettingActivity target;

    /**
     * Held so unbind can remove the row listeners independently of the activity fields.
     */
    private View view7f0901de;
    private View view7f0901d6;

    @UiThread
    public SettingActivity_ViewBinding(SettingActivity target) {
        // Searches the activity's decor view, which holds the inflated content once setContentView
        // has run.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingActivity_ViewBinding(final SettingActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
        // The description string names both the field and the click method and appears in the
        // failure message if the id is absent.
        view = Utils.findRequiredView(source, R.id.ll_msg_notice, "field 'll_msg_notice' and method 'onViewClicked'");
        target.ll_msg_notice = Utils.castView(view, R.id.ll_msg_notice, "field 'll_msg_notice'", LinearLayout.class);
        view7f0901de = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.ll_language, "field 'll_language' and method 'onViewClicked'");
        target.ll_language = Utils.castView(view, R.id.ll_language, "field 'll_language'", LinearLayout.class);
        view7f0901d6 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        // tv_language is only displayed, so it gets no listener and needs no stored reference.
        target.tv_language = Utils.findRequiredViewAsType(source, R.id.tv_language, "field 'tv_language'", TextView.class);
    }

    @Override
    public void unbind() {
        SettingActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.ll_msg_notice = null;
        target.ll_language = null;
        target.tv_language = null;

        // Clearing the listeners drops the anonymous classes' hold on the captured target.
        view7f0901de.setOnClickListener(null);
        view7f0901de = null;
        view7f0901d6.setOnClickListener(null);
        view7f0901d6 = null;
    }
}
