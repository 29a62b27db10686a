/*
 * Fills one banner page per total entry with its mode name, area, hour, count, efficiency,
 * electricity and water values. Area and effect pass through a shared formatter and get their unit
 * suffix here. Battery and water use their own formatters. Mode, hour and count are set as
 * received.
 */
package com.lorvera.washingrobot.ui.device.record.pager;

import android.widget.TextView;

import com.lorvera.baselibrary.httpbean.device.LogsreportweekdataBean;
import com.lorvera.baselibrary.utils.TransformUtils;
import com.lorvera.washingrobot.R;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

/**
 * Banner adapter for the seven-day report; one page per cleaning mode with its totals.
 */
public class ReportTotalAdapter extends BaseBannerAdapter<LogsreportweekdataBean.DataBean.TotalBean> {

    /**
     * Runs on every bind of a page, so the view lookups and formatting repeat each time a page is
     * reused.
     */
    @Override
    protected void bindData(BaseViewHolder<LogsreportweekdataBean.DataBean.TotalBean> holder, LogsreportweekdataBean.DataBean.TotalBean data, int position, int pageSize) {
        TextView mode = holder.findViewById(R.id.mode);
        TextView area = holder.findViewById(R.id.area);
        TextView hour = holder.findViewById(R.id.hour);
        TextView count = holder.findViewById(R.id.count);
        TextView effect = holder.findViewById(R.id.effect);
        TextView battery = holder.findViewById(R.id.battery);
        TextView water = holder.findViewById(R.id.water);

        mode.setText(data.mode);
        // Square-metre units are appended here for area and square metres per hour for effect,
        // while battery and water take any unit from their own formatters.
        area.setText(TransformUtils.transform(data.area) + "m\u00b2");
        hour.setText(data.hour);
        count.setText(data.count);
        effect.setText(TransformUtils.transform(data.effect) + "m\u00b2/h");
        battery.setText(TransformUtils.transformElectricity(data.battery));
        water.setText(TransformUtils.transformWater(data.water));
    }

    @Override
    public int getLayoutId(int viewType) {
        // Every page uses the same layout whatever the view type.
        return R.layout.layout_report_total_item;
    }
}
