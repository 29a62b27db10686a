/*
 * Shows cleaning plans as an ordered queue for AddCleanSecondActivity. Each bind writes the row's
 * 1-based position into regionNum and shows that number, or a check box in edit mode. The +, − and
 * number-dialog controls change repeat in the list held by PlanListData at the bound position and
 * report the new count to the activity. Drag and swipe events come in through
 * MyItemTouchCallback.ItemTouchAdapter and reorder or delete entries of results in place, so the
 * caller's list changes too.
 */
package com.lorvera.washingrobot.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lorvera.baselibrary.base.BaseApp;
import com.lorvera.baselibrary.httpbean.maps.PlanListBean;
import com.lorvera.baselibrary.utils.NumUtil;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.helper.MyItemTouchCallback;
import com.lorvera.washingrobot.ui.device.dialog.EditNumDialog;
import com.lorvera.washingrobot.ui.device.timing.AddCleanSecondActivity;
import com.lorvera.washingrobot.ui.device.timing.PlanListData;

import java.util.Collections;
import java.util.List;

public class QueueAdapter extends RecyclerView.Adapter<QueueAdapter.MyViewHolder> implements MyItemTouchCallback.ItemTouchAdapter {

    /**
     * The list passed in by the caller, held by reference; onMove and onSwiped change it directly.
     */
    private List<PlanListBean.DataBean> results;
    private Activity mActivity;
    private int checkedPosition = -1;

    /**
     * Edit mode replaces the order number with a check box on every row.
     */
    private boolean isEdit;

    public boolean isEdit() {
        return isEdit;
    }

    public void setEdit(boolean edit) {
        isEdit = edit;
        // Rebinds all rows so their visibility follows the new mode at once.
        notifyDataSetChanged();
    }


    public QueueAdapter(List<PlanListBean.DataBean> results, Activity activity) {
        this.results = results;
        mActivity = activity;
    }


    @Override
    public QueueAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        //自定义一个MyViewHolder
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_queue, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(QueueAdapter.MyViewHolder holder, @SuppressLint("RecyclerView") int position) {

        PlanListBean.DataBean dataBean = results.get(position);

        // Written into the model on each bind, so the number follows the row's current position;
        // position 0 shows 1.
        dataBean.regionNum = position + 1;

        int num = dataBean.regionNum;

        // Only the highlighted row gets the background; resource 0 clears it on reused rows.
        if (dataBean.queueItemSelect) {
            holder.ll_content.setBackgroundResource(R.drawable.shape_plans_item_bg);
        } else {
            holder.ll_content.setBackgroundResource(0);
        }
        holder.tv_num.setText(num + "");
        holder.tv_plan_name.setText(dataBean.planName);

        if (isEdit) {
            holder.tv_num.setVisibility(View.GONE);
            holder.ctv_check.setVisibility(View.VISIBLE);
        } else {
            holder.tv_num.setVisibility(View.VISIBLE);
            holder.ctv_check.setVisibility(View.GONE);
        }
        if (dataBean.check) {
            holder.ctv_check.setChecked(true);
        } else {
            holder.ctv_check.setChecked(false);
        }
        int planType = dataBean.planType;

        // Types 0 and 1 are routes and share one icon, 2 and 3 are areas and share another; any
        // other value leaves the text and the icon untouched.
        switch (planType) {
            case 0://绘制路线
                holder.tv_plan_type.setText(mActivity.getString(R.string.draw_route));
                holder.iv_plan_type.setImageResource(R.drawable.img_plans_type_0_2);
                break;
            case 1://录制路线
                holder.tv_plan_type.setText(mActivity.getString(R.string.record_route));
                holder.iv_plan_type.setImageResource(R.drawable.img_plans_type_0_2);
                break;

            case 2://绘制区域
                holder.tv_plan_type.setText(mActivity.getString(R.string.draw_area));
                holder.iv_plan_type.setImageResource(R.drawable.img_plans_type_1_3);
                break;
            case 3://录制区域
                holder.tv_plan_type.setText(mActivity.getString(R.string.record_area));
                holder.iv_plan_type.setImageResource(R.drawable.img_plans_type_1_3);
                break;
        }

        holder.tv_count.setText(dataBean.repeat);
        holder.tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These listeners use the position captured at bind time, read and write the count
                // in PlanListData's list, and then rebind all rows; no upper limit is applied.
                int repeat = NumUtil.parseInt(PlanListData.getPlanData().get(position).repeat);
                repeat = repeat + 1;
                PlanListData.getPlanData().get(position).repeat = repeat + "";
                notifyDataSetChanged();
                if (mActivity instanceof AddCleanSecondActivity) {
                    ((AddCleanSecondActivity) mActivity).updateList(dataBean, repeat);
                }
            }
        });
        holder.tv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int repeat = NumUtil.parseInt(PlanListData.getPlanData().get(position).repeat);
                // The count never goes below 1: at 1 the tap is ignored, and 3 becomes 2.
                if (repeat <= 1) {
                    return;
                }
                repeat = repeat - 1;
                PlanListData.getPlanData().get(position).repeat = repeat + "";
                notifyDataSetChanged();
                if (mActivity instanceof AddCleanSecondActivity) {
                    ((AddCleanSecondActivity) mActivity).updateList(dataBean, repeat);


                }
            }
        });

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only one row is highlighted at a time: just the tapped position keeps
                // queueItemSelect, and then the activity is told which plan was chosen.
                for (int i = 0; i < results.size(); i++) {
                    if (position == i) {
                        results.get(i).queueItemSelect = true;
                    } else {
                        results.get(i).queueItemSelect = false;
                    }
                }
                notifyDataSetChanged();
                if (mActivity instanceof AddCleanSecondActivity) {
                    ((AddCleanSecondActivity) mActivity).choosePlanItem(dataBean);
                }
            }
        });
        holder.ctv_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The check state belongs to each item and is separate from the highlight; after
                // toggling it, the activity's setAllSelect is called.
                dataBean.check = !dataBean.check;
                notifyDataSetChanged();
                if (mActivity instanceof AddCleanSecondActivity) {
                    ((AddCleanSecondActivity) mActivity).setAllSelect();
                }
            }
        });

        holder.ll_middle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens with the current repeat text; onSure stores the entered string
                // as given and passes its parsed value to updateList.
                new EditNumDialog(mActivity, mActivity.getString(R.string.edit_num), dataBean.repeat + "",
                        new EditNumDialog.OnConfirmListener() {
                            @Override
                            public void onSure(String num) {
                                PlanListData.getPlanData().get(position).repeat = num + "";
                                notifyDataSetChanged();
                                if (mActivity instanceof AddCleanSecondActivity) {
                                    ((AddCleanSecondActivity) mActivity).updateList(dataBean, NumUtil.parseInt(num));
                                }
                            }

                            @Override
                            public void onCancel() {

                            }
                        }).show();
            }
        });
    }


    @Override
    public int getItemCount() {
        return results.size();
    }


    //移动数据
    @Override
    public void onMove(int fromPosition, int toPosition) {

        // Adjacent swaps carry the dragged item one step at a time. For example, moving from 1 to
        // 3 swaps (1,2) and then (2,3), so the old items 2 and 3 shift to positions 1 and 2.
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(results, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(results, i, i - 1);
            }
        }
        // notifyItemMoved moves the row without rebinding it, so the numbers and the positions
        // captured by listeners keep their old values until the full refresh 1000 ms later.
        notifyItemMoved(fromPosition, toPosition);

        //延迟刷新全部数据，更新序号
        BaseApp.getInstance().mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        }, 1000);

    }


    //移除数据
    @Override
    public void onSwiped(int position) {
        // The rows below move up one: they are bound again, so their numbers and listeners take
        // their new positions.
        results.remove(position);
        notifyItemRemoved(position);
        // Example: with 5 rows, swiping position 2 shrinks the list to 4, and rows 2 and 3 are
        // rebound.
        notifyItemRangeChanged(position, results.size() - position);
    }


    /**
     * Looks up the row's views once per holder, so each bind only sets content.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_content;

        public TextView tv_num;
        public ImageView iv_plan_type;
        public TextView tv_plan_name;
        public TextView tv_plan_type;
        public TextView tv_count;
        public TextView tv_add;
        public TextView tv_reduce;
        public CheckedTextView ctv_check;
        public LinearLayout ll_middle;

        public MyViewHolder(View view) {
            super(view);
            ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
            iv_plan_type = (ImageView) view.findViewById(R.id.iv_plan_type);
            tv_plan_name = (TextView) view.findViewById(R.id.tv_plan_name);
            tv_plan_type = (TextView) view.findViewById(R.id.tv_plan_type);
            tv_count = (TextView) view.findViewById(R.id.tv_count);
            tv_add = (TextView) view.findViewById(R.id.tv_add);
            tv_reduce = (TextView) view.findViewById(R.id.tv_reduce);
            ctv_check = (CheckedTextView) view.findViewById(R.id.ctv_check);
            ll_middle = (LinearLayout) view.findViewById(R.id.ll_middle);
        }
    }

    /**
     * Clears every highlight and rebinds; with a null or empty list it only triggers the refresh.
     */
    public void clearItemSelect() {

        if (results != null && results.size() > 0) {
            for (int i = 0; i < results.size(); i++) {
                results.get(i).queueItemSelect = false;
            }
        }
        notifyDataSetChanged();

    }

}
