/*
 * Binds elevator list rows: each row's checked text view shows the item's name and is checked
 * exactly when the item's isSelect flag is set.
 */
package com.lorvera.washingrobot.adapter;

import android.widget.CheckedTextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorvera.baselibrary.httpbean.maps.ElevatorListBean;
import com.lorvera.washingrobot.R;

public class EleAdapter extends BaseQuickAdapter<ElevatorListBean.DataBean, BaseViewHolder> {

    public EleAdapter() {
        super(R.layout.item_ele);
    }

    @Override
    protected void convert(BaseViewHolder helper, ElevatorListBean.DataBean item) {
        CheckedTextView textView = helper.getView(R.id.ctv_ele);
        textView.setText(item.name);
        // Both states are set explicitly because rows are reused for other items.
        if (item.isSelect) {
            textView.setChecked(true);
        } else {
            textView.setChecked(false);
        }
    }
}
