package com.lorvera.washingrobot.ui.message.update;

import android.app.Activity;
import android.content.Intent;

import com.lorvera.washingrobot.ui.message.MessageListActivity;

/**
 * Devices with firmware-update messages (category type 1): the message list of that category,
 * whose rows open UpdateDeviceActivity through ItemClick. Views are bound by
 * MessageListActivity_ViewBinding.
 */
public class UpdateListActivity extends MessageListActivity {

    /**
     * Started for a result with request code 888, like the other message lists, so the message tab
     * refreshes its unread counts on return.
     */
    public static void startActivity(Activity mActivity, String title, int type) {
        Intent intent = new Intent(mActivity, UpdateListActivity.class);
        // With CLEAR_TOP, if an UpdateListActivity is already in the task, the activities above it
        // are closed and it is reached again rather than a second list being stacked.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.putExtra(TITLE_EXT, title);
        intent.putExtra(TYPE_EXT, type);
        mActivity.startActivityForResult(intent, 888);
    }
}
