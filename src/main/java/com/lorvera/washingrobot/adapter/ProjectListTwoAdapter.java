/*
 * Lists the projects a user belongs to, each with a delete icon. Tapping the icon opens a
 * confirmation dialog naming the project. Confirming hands the item to
 * UserProjectActivity.removeUserFromProject, cancelling does nothing, and the list itself is never
 * changed here.
 */
package com.lorvera.washingrobot.adapter;

import android.app.Activity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvera.baselibrary.dialog.listener.OnCommonConfirmListener;
import com.lorvera.baselibrary.dialog.ui.CommonContentConfirmDialog;
import com.lorvera.baselibrary.httpbean.account.UserProjectBean;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.mine.UserProjectActivity;

public class ProjectListTwoAdapter extends BaseQuickAdapter<UserProjectBean.Data.Projects, BaseViewHolder> {

    public ProjectListTwoAdapter() {
        super(R.layout.item_project_two);
    }

    @Override
    protected void convert(BaseViewHolder helper, UserProjectBean.Data.Projects item) {
        TextView tv_project_name = helper.getView(R.id.tv_project_name);
        ImageView iv_delete = helper.getView(R.id.iv_delete);
        tv_project_name.setText(item.projectName);
        iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getContext() is cast to Activity for the dialog, so the adapter must be shown in
                // an activity context. The arguments are the title, a message made of the project
                // name plus an explanation, the cancel and confirm labels, and a color resource.
                new CommonContentConfirmDialog((Activity) getContext(), getContext().getString(R.string.delete_project), item.projectName + " " + getContext().getString(R.string.after_deleted_the_user_cannot_view_the_devices_under_this_item), getContext().getString(R.string.text_common_cancel), getContext().getString(R.string.text_common_confirm), R.color.c3978f6,
                        new OnCommonConfirmListener() {
                            @Override
                            public void onConfirm() {
                                // Removal is left to the host; with any other host, confirming has
                                // no effect.
                                if (getContext() instanceof UserProjectActivity) {
                                    ((UserProjectActivity) getContext()).removeUserFromProject(item);
                                }
                            }

                            @Override
                            public void onCancel() {
                            }
                        }).show();
            }
        });

    }
}
