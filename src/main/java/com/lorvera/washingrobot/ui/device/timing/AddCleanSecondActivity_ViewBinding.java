/*
 * Binds AddCleanSecondActivity's views: the title, the map, a swipeable plan list, a queue list,
 * two tab views with their labels, and a delete area with a select-all toggle. The constructor
 * resolves each required view under the given root and assigns it to the matching activity field.
 * It attaches a debouncing click listener to seven views, and all of them forward to the
 * activity's onClick. tv_delete gets a listener but no field. unbind clears the fifteen fields and
 * the seven listeners, and it may be called only once.
 */
package com.lorvera.washingrobot.ui.device.timing;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lorvera.baselibrary.view.TitleView;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.widget.map.MapView;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;

public class AddCleanSecondActivity_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind runs.
     */
    private AddCleanSecondActivity target;

    /**
     * References to the seven click sources, held so unbind can detach their listeners.
     * tvDeleteView is the only reference kept to the delete button, because the activity has no
     * field for it.
     */
    private View tvSelectView;
    private View rlAddPlanView;
    private View rlQueueOrderView;
    private View tvManageView;
    private View tvCompleteView;
    private View ctvAllSelectView;
    private View tvDeleteView;

    public AddCleanSecondActivity_ViewBinding(AddCleanSecondActivity target) {
        // Searches from the decor view, so the content layout must be set first or the required
        // lookups throw.
        this(target, target.getWindow().getDecorView());
    }

    public AddCleanSecondActivity_ViewBinding(final AddCleanSecondActivity target, View source) {
        this.target = target;

        View view;
        target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TitleView.class);
        // Bound by type MapView, so a view of another class under R.id.map fails the cast.
        target.map = Utils.findRequiredViewAsType(source, R.id.map, "field 'map'", MapView.class);
        view = Utils.findRequiredView(source, R.id.tv_select, "field 'tv_select' and method 'onClick'");
        target.tv_select = Utils.castView(view, R.id.tv_select, "field 'tv_select'", TextView.class);
        tvSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // The plan list must be a SwipeRecyclerView, while the queue list only needs to be a
        // RecyclerView.
        target.rv_content_plan = Utils.findRequiredViewAsType(source, R.id.rv_content_plan, "field 'rv_content_plan'", SwipeRecyclerView.class);
        target.rv_content_queue = Utils.findRequiredViewAsType(source, R.id.rv_content_queue, "field 'rv_content_queue'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.rl_add_plan, "field 'rl_add_plan' and method 'onClick'");
        target.rl_add_plan = Utils.castView(view, R.id.rl_add_plan, "field 'rl_add_plan'", RelativeLayout.class);
        rlAddPlanView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.rl_queue_order, "field 'rl_queue_order' and method 'onClick'");
        target.rl_queue_order = Utils.castView(view, R.id.rl_queue_order, "field 'rl_queue_order'", RelativeLayout.class);
        rlQueueOrderView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_manage, "field 'tv_manage' and method 'onClick'");
        target.tv_manage = Utils.castView(view, R.id.tv_manage, "field 'tv_manage'", TextView.class);
        tvManageView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // These two are bound as plain View with no cast, so any view type is accepted.
        target.view_tab_1 = Utils.findRequiredView(source, R.id.view_tab_1, "field 'view_tab_1'");
        target.view_tab_2 = Utils.findRequiredView(source, R.id.view_tab_2, "field 'view_tab_2'");
        target.tv_add_plan = Utils.findRequiredViewAsType(source, R.id.tv_add_plan, "field 'tv_add_plan'", TextView.class);
        target.tv_queue_order = Utils.findRequiredViewAsType(source, R.id.tv_queue_order, "field 'tv_queue_order'", TextView.class);
        view = Utils.findRequiredView(source, R.id.tv_complete, "field 'tv_complete' and method 'onClick'");
        target.tv_complete = Utils.castView(view, R.id.tv_complete, "field 'tv_complete'", TextView.class);
        tvCompleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // ll_delete and the tab label views get no click listener here; only their fields are set.
        target.ll_delete = Utils.findRequiredViewAsType(source, R.id.ll_delete, "field 'll_delete'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.ctv_all_select, "field 'ctv_all_select' and method 'onClick'");
        target.ctv_all_select = Utils.castView(view, R.id.ctv_all_select, "field 'ctv_all_select'", CheckedTextView.class);
        ctvAllSelectView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
        // Found and wired but not stored on the activity, so the activity reaches this view only
        // through the onClick argument.
        view = Utils.findRequiredView(source, R.id.tv_delete, "method 'onClick'");
        tvDeleteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick(p0);
            }
        });
    }

    @Override
    public void unbind() {
        AddCleanSecondActivity target = this.target;
        // A second unbind throws instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.title = null;
        target.map = null;
        target.tv_select = null;
        target.rv_content_plan = null;
        target.rv_content_queue = null;
        target.rl_add_plan = null;
        target.rl_queue_order = null;
        target.tv_manage = null;
        target.view_tab_1 = null;
        target.view_tab_2 = null;
        target.tv_add_plan = null;
        target.tv_queue_order = null;
        target.tv_complete = null;
        target.ll_delete = null;
        target.ctv_all_select = null;

        // Detaching the listeners drops the references that the anonymous listeners hold to the
        // activity.
        tvSelectView.setOnClickListener(null);
        tvSelectView = null;
        rlAddPlanView.setOnClickListener(null);
        rlAddPlanView = null;
        rlQueueOrderView.setOnClickListener(null);
        rlQueueOrderView = null;
        tvManageView.setOnClickListener(null);
        tvManageView = null;
        tvCompleteView.setOnClickListener(null);
        tvCompleteView = null;
        ctvAllSelectView.setOnClickListener(null);
        ctvAllSelectView = null;
        tvDeleteView.setOnClickListener(null);
        tvDeleteView = null;
    }
}
