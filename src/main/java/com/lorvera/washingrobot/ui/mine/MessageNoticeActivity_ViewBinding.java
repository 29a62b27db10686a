/*
 * Wires a MessageNoticeActivity to its layout. It finds the title and the four checkable boxes in
 * a root view, stores them in the activity's fields, and routes clicks on each box to
 * onViewClicked through a debouncing listener. The clicked views are also kept here, so unbind can
 * detach their listeners after it has cleared the activity's fields.
 */
package com.lorvera.washingrobot.ui.mine;

import android.view.View;
import android.widget.CheckedTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;

public class MessageNoticeActivity_ViewBinding implements Unbinder {
    private MessageNoticeActivity target;

    /**
     * Kept only so unbind can remove the click listeners after the activity's fields have been
     * nulled.
     */
    private View clickViewType1;
    private View clickViewType2;
    private View clickViewType3;
    private View clickViewType4;
    /**
     * Without an explicit root, the lookup searches the activity's decor view.
     */
    public MessageNoticeActivity_ViewBinding(MessageNoticeActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public MessageNoticeActivity_ViewBinding(MessageNoticeActivity target, View source) {
        this.target = target;

        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
        // findRequiredView fails if the id is absent from the layout. castView then checks that
        // the view is a CheckedTextView before it is stored.
        View view1 = Utils.findRequiredView(source, R.id.ctv_type1, "field 'ctv_type1' and method 'onViewClicked'");
        target.ctv_type1 = Utils.castView(view1, R.id.ctv_type1, "field 'ctv_type1'", CheckedTextView.class);
        clickViewType1 = view1;
        // The debouncing listener drops taps that come too close together, so a burst of taps does
        // not send a burst of toggle requests.
        view1.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.ctv_type2, "field 'ctv_type2' and method 'onViewClicked'");
        target.ctv_type2 = Utils.castView(view2, R.id.ctv_type2, "field 'ctv_type2'", CheckedTextView.class);
        clickViewType2 = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View view3 = Utils.findRequiredView(source, R.id.ctv_type3, "field 'ctv_type3' and method 'onViewClicked'");
        target.ctv_type3 = Utils.castView(view3, R.id.ctv_type3, "field 'ctv_type3'", CheckedTextView.class);
        clickViewType3 = view3;
        view3.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        View view4 = Utils.findRequiredView(source, R.id.ctv_type4, "field 'ctv_type4' and method 'onViewClicked'");
        target.ctv_type4 = Utils.castView(view4, R.id.ctv_type4, "field 'ctv_type4'", CheckedTextView.class);
        clickViewType4 = view4;
        view4.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        // Copies target into a local so its fields can still be cleared after this.target is
        // nulled. A second call throws.
        MessageNoticeActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.ctv_type1 = null;
        target.ctv_type2 = null;
        target.ctv_type3 = null;
        target.ctv_type4 = null;

        // Removing the listeners stops the views from keeping a path back to the activity.
        clickViewType1.setOnClickListener(null);
        clickViewType1 = null;
        clickViewType2.setOnClickListener(null);
        clickViewType2 = null;
        clickViewType3.setOnClickListener(null);
        clickViewType3 = null;
        clickViewType4.setOnClickListener(null);
        clickViewType4 = null;
    }
}
