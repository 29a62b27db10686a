/*
 * Attaches a click handler to a message list row, choosing the screen to open from the row bean's
 * type field; the handler reads the captured bean and position when the row is tapped.
 */
package com.lorvera.washingrobot.ui.message.adapter;

import android.app.Activity;

import com.lorvera.baselibrary.adapter.CommonViewHolder;
import com.lorvera.baselibrary.httpbean.message.NewdevicelistBean;
import com.lorvera.baselibrary.utils.StartActivityById;
import com.lorvera.washingrobot.ui.message.MessageInfoActivity;
import com.lorvera.washingrobot.ui.message.update.UpdateDeviceActivity;

public class ItemClick {

    public static void itemClick(Activity activity, int position, NewdevicelistBean.DataBean dataBean, CommonViewHolder holder) {
        // Any type other than 1, 2 or 3 sets no listener here, so the row keeps whatever listener
        // its view already had.
        switch (dataBean.type) {
            case 1:
                // Type 1 opens the update screen with the device id and serial, taking its context
                // from the row view rather than from the activity argument.
                holder.itemView.setOnClickListener(v -> StartActivityById.startActivityByDeviceId_Sn(holder.itemView.getContext(), UpdateDeviceActivity.class, dataBean.device.id, dataBean.device.sn));
                break;
            case 2:
            case 3:
                // Types 2 and 3 share one path, which passes the list position along with the
                // device id and name.
                holder.itemView.setOnClickListener(v -> MessageInfoActivity.startActivity(activity, position, dataBean.device.id, dataBean.device.name));
                break;
        }

    }
}
