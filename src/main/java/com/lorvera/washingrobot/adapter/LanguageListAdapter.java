/*
 * Shows languages as a single-choice list: the selected row shows the check icon and blue text,
 * and the others use the cTv color with no icon. Tapping a row makes it the only selected item
 * through setSelect, redraws every row, and passes the item's code to the hosting
 * LanguageActivity.
 */
package com.lorvera.washingrobot.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvera.baselibrary.httpbean.bean.LanguageBean;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.mine.LanguageActivity;

import java.util.List;

public class LanguageListAdapter extends BaseQuickAdapter<LanguageBean, BaseViewHolder> {

    public LanguageListAdapter() {
        super(R.layout.item_language);
    }

    @Override
    protected void convert(BaseViewHolder helper, LanguageBean item) {
        RelativeLayout rl_content = helper.getView(R.id.rl_content);
        TextView tv_name = helper.getView(R.id.tv_name);
        ImageView iv_select = helper.getView(R.id.iv_select);
        // An empty name leaves the text view unchanged.
        if (!TextUtils.isEmpty(item.getName())) {
            tv_name.setText(item.getName());
        }
        if (item.isSelect()) {
            iv_select.setVisibility(View.VISIBLE);
            tv_name.setTextColor(getContext().getResources().getColor(R.color.blue));
        } else {
            iv_select.setVisibility(View.GONE);
            tv_name.setTextColor(getContext().getResources().getColor(R.color.cTv));
        }

        rl_content.setOnClickListener(v -> {
            // The layout position is read at click time, so it is the row's current place in the
            // list.
            setSelect(helper.getLayoutPosition(), getData());
            notifyDataSetChanged();
            // The type check means that in any other host the tap changes only the selection.
            if (getContext() instanceof LanguageActivity) {
                ((LanguageActivity) getContext()).setEnable(item.getCode());
            }
        });
    }

    /**
     * Selects only index pos and clears every other item; for example, pos 2 in a list of 4 leaves
     * only item 2 selected, and a pos outside 0..size-1 clears all of them.
     */
    public void setSelect(int pos, List<LanguageBean> dataList) {
        for (int i = 0; i < dataList.size(); i++) {
            if (pos == i) {
                dataList.get(i).setSelect(true);
            } else {
                dataList.get(i).setSelect(false);
            }
        }
    }
}
