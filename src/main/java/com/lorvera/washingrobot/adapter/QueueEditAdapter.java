/*
 * Binds a shared list of queue plan entries to editable RecyclerView rows whose look depends on a
 * mode value: 1 shows only name, type and count, 2 adds a checkbox, 3 adds a position number and a
 * drag handle. Each entry's repeat count is changed in place by plus and minus buttons or by a
 * number dialog, and every change rebinds the whole list. Drag and swipe callbacks reorder or
 * remove entries directly in the same list. A row tap marks that entry as the only selected one
 * and passes it to the host activity when that is a CleanQueueActivity.
 */
package com.lorvera.washingrobot.adapter;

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
import com.lorvera.baselibrary.httpbean.device.QueueListBean;
import com.lorvera.baselibrary.utils.NumUtil;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.helper.MyItemTouchCallback;
import com.lorvera.washingrobot.ui.device.dialog.EditNumDialog;
import com.lorvera.washingrobot.ui.device.timing.CleanQueueActivity;

import java.util.Collections;
import java.util.List;

public class QueueEditAdapter extends RecyclerView.Adapter<QueueEditAdapter.MyViewHolder> implements MyItemTouchCallback.ItemTouchAdapter {

    /**
     * Held by reference, so count edits, flags, reordering and removals all change the caller's
     * list.
     */
    private List<QueueListBean.DataBean> results;
    private Activity mActivity;

    /**
     * Display mode read on every bind; a value other than 1, 2 or 3 leaves each view's visibility
     * as the recycled row last had it.
     */
    private int edtiType = 1;

    public int getEdtiType() {
        return edtiType;
    }

    /**
     * Every row's visibility depends on the mode, so all rows are rebound.
     */
    public void setEdtiType(int edtiType) {
        this.edtiType = edtiType;
        notifyDataSetChanged();
    }

    public QueueEditAdapter(List<QueueListBean.DataBean> results, Activity activity) {
        this.results = results;
        this.mActivity = activity;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_queue_edit, viewGroup, false);
        MyViewHolder holder = new MyViewHolder(view);
        return holder;
    }

    @Override
    public void onBindViewHolder(MyViewHolder viewHolder, int position) {
        QueueListBean.DataBean model = results.get(position);
        // Numbers are 1-based and the int sum happens before the string join, so position 0 shows
        // "1", not "01".
        viewHolder.tv_num.setText(position + 1 + "");
        viewHolder.tv_plan_name.setText(model.name);
        if(edtiType == 1){
            viewHolder.tv_num.setVisibility(View.GONE);
            viewHolder.ctv_check.setVisibility(View.GONE);
            viewHolder.iv_move.setVisibility(View.GONE);
        }else if(edtiType == 2){
            viewHolder.tv_num.setVisibility(View.GONE);
            viewHolder.ctv_check.setVisibility(View.VISIBLE);
            viewHolder.iv_move.setVisibility(View.GONE);
        }else if(edtiType == 3){
            viewHolder.tv_num.setVisibility(View.VISIBLE);
            viewHolder.ctv_check.setVisibility(View.GONE);
            viewHolder.iv_move.setVisibility(View.VISIBLE);
        }
        // Both branches set the state because holders are reused and would otherwise keep another
        // entry's check.
        if(model.check){
            viewHolder.ctv_check.setChecked(true);
        }else {
            viewHolder.ctv_check.setChecked(false);
        }
        if(model.itemSelect){
            viewHolder.ll_content.setBackgroundResource(R.drawable.shape_plans_item_bg);  //选中背景
        }else {
            viewHolder.ll_content.setBackgroundResource(0);
        }
        // Route types "0" and "1" share one icon and area types "2" and "3" share another; any
        // other value leaves the recycled row's previous text and icon.
        switch (model.type) {
            case "0":
                viewHolder.tv_plan_type.setText(mActivity.getString(R.string.draw_route));
                viewHolder.iv_plan_type.setImageResource(R.drawable.img_plans_type_0_2);
                break;
            case "1":
                viewHolder.tv_plan_type.setText(mActivity.getString(R.string.record_route));
                viewHolder.iv_plan_type.setImageResource(R.drawable.img_plans_type_0_2);
                break;
            case "2":
                viewHolder.tv_plan_type.setText(mActivity.getString(R.string.draw_area));
                viewHolder.iv_plan_type.setImageResource(R.drawable.img_plans_type_1_3);
                break;
            case "3":
                viewHolder.tv_plan_type.setText(mActivity.getString(R.string.record_area));
                viewHolder.iv_plan_type.setImageResource(R.drawable.img_plans_type_1_3);
                break;
        }
        viewHolder.tv_count.setText(model.reapeat);
        viewHolder.tv_add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No upper bound is applied, so "4" becomes "5".
                int i = NumUtil.parseInt(model.reapeat);
                i++;
                model.reapeat = i + "";
                notifyDataSetChanged();
            }
        });

        viewHolder.tv_reduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                int i = NumUtil.parseInt(model.reapeat);

                // The minus button never takes the count below 1: "1" stays "1", while "3" becomes
                // "2".
                if (i <= 1){
                    return;
                }
                i--;
                model.reapeat = i + "";
                notifyDataSetChanged();
            }
        });
        // The listener captures the position from this bind, which is why moves and removals need
        // a later rebind to keep it current.
        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Clears the flag on every other entry so only the tapped row gets the highlight
                // background.
                for (int i = 0; i < results.size(); i++) {
                    if(position==i){
                        results.get(i).itemSelect=true;
                    }else {
                        results.get(i).itemSelect=false;
                    }
                }
                notifyDataSetChanged();

                // In checkbox mode a tap also flips the entry's check, and the activity is told
                // after the flip so its select-all state sees the new value.
                if(edtiType==2){
                    model.check=!model.check;
                    notifyDataSetChanged();

                    if(mActivity instanceof  CleanQueueActivity){
                        ((CleanQueueActivity) mActivity).setAllSelect();
                    }
                }
                // The tapped entry is reported in every mode, not only in checkbox mode.
                if(mActivity instanceof CleanQueueActivity){
                    ((CleanQueueActivity) mActivity).chooseMap(model);

                }
             }
        });
        viewHolder.ll_middle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Opens with the current count; the string confirmed in the dialog replaces the
                // count as is.
                new EditNumDialog(mActivity, mActivity.getString(R.string.edit_num), model.reapeat+"", new EditNumDialog.OnConfirmListener() {
                    @Override
                    public void onSure(String s) {
                        model.reapeat=s+"";
                        notifyDataSetChanged();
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

    @Override
    public void onMove(int fromPosition, int toPosition) {
        if (fromPosition < toPosition) {
            for (int i = fromPosition; i < toPosition; i++) {
                Collections.swap(results, i, i + 1);
            }
        } else {
            for (int i = fromPosition; i > toPosition; i--) {
                Collections.swap(results, i, i - 1);
            }
        }
        // This only moves the row views, so their shown numbers and captured click positions are
        // still from the old order.
        notifyItemMoved(fromPosition, toPosition);
        // A full rebind one second later refreshes numbers and listener positions after the drag.
        BaseApp.getInstance().mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                notifyDataSetChanged();
            }
        },1000);
    }

    @Override
    public void onSwiped(int position) {
        results.remove(position);
        notifyItemRemoved(position);
        // Rebinds every row after the removed one so their numbers drop by one and their listeners
        // capture the new positions.
        notifyItemRangeChanged(position, results.size() - position);
    }

    /**
     * Finds the row's child views once when the holder is created, so binding does not search the
     * layout again.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_num;
        public ImageView iv_plan_type;
        public TextView tv_plan_name;
        public TextView tv_plan_type;
        public TextView tv_count;
        public TextView tv_add;
        public TextView tv_reduce;
        public CheckedTextView ctv_check;
        public ImageView iv_move;
        public LinearLayout ll_middle;
        public LinearLayout ll_content;

        public MyViewHolder(View view) {
            super(view);
            tv_num = (TextView) view.findViewById(R.id.tv_num);
            iv_plan_type = (ImageView) view.findViewById(R.id.iv_plan_type);
            tv_plan_name = (TextView) view.findViewById(R.id.tv_plan_name);
            tv_plan_type = (TextView) view.findViewById(R.id.tv_plan_type);
            tv_count = (TextView) view.findViewById(R.id.tv_count);
            tv_add = (TextView) view.findViewById(R.id.tv_add);
            tv_reduce = (TextView) view.findViewById(R.id.tv_reduce);
            ctv_check = (CheckedTextView) view.findViewById(R.id.ctv_check);
            iv_move = (ImageView) view.findViewById(R.id.iv_move);
            ll_middle = (LinearLayout) view.findViewById(R.id.ll_middle);
            ll_content = (LinearLayout) view.findViewById(R.id.ll_content);
        }
    }
}
