/*
 * Binds MessageInfoActivity's view fields, routes clicks on the user view to onViewClicked through
 * a debouncing listener, and undoes both on unbind. The one-argument constructor looks views up
 * from the activity window's decor view.
 */
package com.lorvera.washingrobot.ui.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.flyco.tablayout.CommonTabLayout;
import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;

public class MessageInfoActivity_ViewBinding implements Unbinder {
    private MessageInfoActivity target;

    /**
     * Kept so unbind can detach the click listener after target.user has been nulled.
     */
    private View userView;

    public MessageInfoActivity_ViewBinding(MessageInfoActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MessageInfoActivity_ViewBinding(MessageInfoActivity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
        target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", ImageView.class);
        target.tl = Utils.findRequiredViewAsType(source, R.id.tl, "field 'tl'", CommonTabLayout.class);
        target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
        // Fetched as a plain View first because the same view is both cast into the typed field
        // and given the click listener.
        View view = Utils.findRequiredView(source, R.id.user, "field 'user' and method 'onViewClicked'");
        target.user = Utils.castView(view, R.id.user, "field 'user'", TextView.class);
        userView = view;
        // The debouncing listener ignores further clicks until the first has been handled, so a
        // double tap starts AllDeviceActivity once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });

        target.ll_content = Utils.findRequiredViewAsType(source, R.id.ll_content, "field 'll_content'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        MessageInfoActivity target = this.target;
        // Unbinding is allowed once; a second call throws because target was nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.map = null;
        target.tl = null;
        target.pager = null;
        target.user = null;
        target.ll_content = null;

        // Removing the listener drops the view's reference to the activity through the anonymous
        // listener.
        userView.setOnClickListener(null);
        userView = null;
    }
}
