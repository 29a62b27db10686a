/*
 * Binds DeviceStatusBean objects to banner pages, all of which use one layout. The first page
 * turns the first two values into level words with colors and shows all three rows. Every other
 * page shows the raw values with units and hides the third row. setCleanSize draws each value in a
 * large size and its unit in a small one.
 */
package com.lorvera.washingrobot.ui.device.pager;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.lorvera.baselibrary.anim.AnimUtils;
import com.lorvera.baselibrary.utils.NumUtil;
import com.lorvera.baselibrary.utils.WorkStatusUtils;
import com.lorvera.washingrobot.R;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

public class DeviceStatusAdapter extends BaseBannerAdapter<DeviceStatusBean> {

    @Override
    protected void bindData(BaseViewHolder<DeviceStatusBean> baseViewHloder, DeviceStatusBean data, int position, int pageSize) {
        TextView title = baseViewHloder.findViewById(R.id.title);
        TextView data1 = baseViewHloder.findViewById(R.id.data1);
        TextView data2 = baseViewHloder.findViewById(R.id.data2);
        TextView data3 = baseViewHloder.findViewById(R.id.data3);
        TextView name1 = baseViewHloder.findViewById(R.id.name1);
        TextView name2 = baseViewHloder.findViewById(R.id.name2);
        TextView name3 = baseViewHloder.findViewById(R.id.name3);

        title.setText(data.title);
        // Page 0 is the status page. The title takes the color for robotStatus, and data[0] and
        // data[1] are parsed as integers and sorted into levels.
        if (position == 0) {
            name3.setVisibility(View.VISIBLE);
            data3.setVisibility(View.VISIBLE);

            int color = WorkStatusUtils.getStatusColor(data.robotStatus);
            title.setTextColor(title.getContext().getResources().getColor(color));
            int cleanRoomArea = NumUtil.parseInt(data.data[0]);
            int hzRoomArea = NumUtil.parseInt(data.data[1]);
            // Levels for data[0]: 2 to 24 is low, 25 to 73 is medium, and above 73 is high. 0 and
            // 1 give the animated low warning, and any negative value falls to the last branch,
            // which shows 0%. For example, 1 fails the first test, which needs more than 1, so it
            // lands in the warning branch.
            if (cleanRoomArea > 1 && cleanRoomArea <= 24) {
                data1.setText(title.getContext().getString(R.string.low));
                data1.setTextColor(data1.getContext().getResources().getColor(R.color.cff6a6a));
            } else if (cleanRoomArea > 24 && cleanRoomArea <= 73) {
                data1.setText(title.getContext().getString(R.string.medium));
                data1.setTextColor(data1.getContext().getResources().getColor(R.color.c050f1a));
            } else if (cleanRoomArea > 73 ) {
                data1.setText(title.getContext().getString(R.string.high));
                data1.setTextColor(data1.getContext().getResources().getColor(R.color.c050f1a));
            } else if (cleanRoomArea >= 0 && cleanRoomArea <= 1){
                data1.setText(data1.getContext().getString(R.string.low_warning));
                data1.setTextColor(data1.getContext().getResources().getColor(R.color.cff6a6a));
                AnimUtils.doValueAnimator(data1);
            } else {
                data1.setTextColor(data1.getContext().getResources().getColor(R.color.c050f1a));
                setCleanSize(data1, "0", "%");
            }

            // Levels for data[1]: 0 to 36 is low, 37 to 71 is medium, and 72 to 98 is high in
            // cff6a6a. 99 and above gives the animated high warning, and negative values show 0%.
            if (hzRoomArea >= 0 && hzRoomArea <= 36) {
                data2.setText(title.getContext().getString(R.string.low));
                data2.setTextColor(data1.getContext().getResources().getColor(R.color.c050f1a));
            } else if (hzRoomArea >= 37 && hzRoomArea <= 71) {
                data2.setText(title.getContext().getString(R.string.medium));
                data2.setTextColor(data1.getContext().getResources().getColor(R.color.c050f1a));
            } else if (hzRoomArea >= 72 && hzRoomArea < 99) {
                data2.setText(title.getContext().getString(R.string.high));
                data2.setTextColor(data1.getContext().getResources().getColor(R.color.cff6a6a));
            } else if (hzRoomArea >= 99){
                data2.setText(title.getContext().getString(R.string.high_warning));
                data2.setTextColor(data1.getContext().getResources().getColor(R.color.cff6a6a));
                AnimUtils.doValueAnimator(data2);
            } else {
                data2.setTextColor(data2.getContext().getResources().getColor(R.color.c050f1a));
                setCleanSize(data2, "0", "%");
            }
            // The third value is shown as given, with a percent sign.
            setCleanSize(data3, data.data[2], "%");
        } else {
            // Other pages show the raw strings with the units m², % and min, and hide the third
            // row. Every text color on this path is set to c050f1a.
            data1.setTextColor(data1.getContext().getResources().getColor(R.color.c050f1a));
            data2.setTextColor(data1.getContext().getResources().getColor(R.color.c050f1a));
            data3.setTextColor(data1.getContext().getResources().getColor(R.color.c050f1a));
            setCleanSize(data1, data.data[0], "m²");
            setCleanSize(data2, data.data[1], "%");
            setCleanSize(data3, data.data[2], "min");
            name3.setVisibility(View.GONE);
            data3.setVisibility(View.GONE);
        }
        name1.setText(data.name[0]);
        name2.setText(data.name[1]);
        // name[2] is set even when its row is hidden.
        name3.setText(data.name[2]);
    }

    // Shows the value in a large font followed by its unit in a small font.
    private void setCleanSize(TextView textView, String d1, String d2) {

        // For d1 "42" and d2 "%", str is "42%". The range [0,2) gets 23dp and [2,3) gets 11dp,
        // both converted to pixels. A null d1 throws at d1.length().
        String str = d1 + d2;
        SpannableStringBuilder builder = new SpannableStringBuilder(str);
        AbsoluteSizeSpan span1 = new AbsoluteSizeSpan(ConvertUtils.dp2px(23F));
        AbsoluteSizeSpan span2 = new AbsoluteSizeSpan(ConvertUtils.dp2px(11F));

        builder.setSpan(span1, 0, d1.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        builder.setSpan(span2, d1.length(), str.length(), Spannable.SPAN_INCLUSIVE_INCLUSIVE);
        textView.setText(builder);
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.layout_device_state_task;
    }
}
