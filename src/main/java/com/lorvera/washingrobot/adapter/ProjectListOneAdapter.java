/*
 * Shows projects as a multi-select list: each row's check box mirrors the item's select flag.
 * Tapping a row flips that flag, redraws the list and, when the host is ProjectListActivity, calls
 * its setEnableBtn.
 */
package com.lorvera.washingrobot.adapter;

import android.view.View;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvera.baselibrary.httpbean.account.ProjectListBean;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.mine.ProjectListActivity;

public class ProjectListOneAdapter extends BaseQuickAdapter<ProjectListBean.Data, BaseViewHolder> {

    public ProjectListOneAdapter() {
        super(R.layout.item_project_one);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectListBean.Data item) {
        LinearLayout ll_content = helper.getView(R.id.ll_content);
        CheckedTextView ctv_check = helper.getView(R.id.ctv_check);
        TextView tv_project_name = helper.getView(R.id.tv_project_name);
        // Set in both branches because recycled rows would otherwise keep the previous item's
        // state.
        if (item.isSelect()) {
            ctv_check.setChecked(true);
        } else {
            ctv_check.setChecked(false);
        }
        tv_project_name.setText(item.projectName);
        ll_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only this item changes and other selections stay, so several projects can be
                // selected at once.
                item.setSelect(!item.isSelect());
                notifyDataSetChanged();
                // Called after the flag flips, so the activity sees the new selection.
                if (getContext() instanceof ProjectListActivity) {
                    ((ProjectListActivity) getContext()).setEnableBtn();
                }
            }
        });
    }


}
