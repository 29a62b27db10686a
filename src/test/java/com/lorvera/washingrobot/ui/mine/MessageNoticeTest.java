/*
 * Checks that the message notice screen reads its four switches from the server with a GET of
 * user/msgCnf, and that tapping one sends the change and alters the record the fake server keeps
 * for the user. Opening the screen again from the same Settings screen then shows that the
 * switches come from the server, not from the earlier screen.
 */
package com.lorvera.washingrobot.ui.mine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.CheckedTextView;

import com.alibaba.fastjson.JSONObject;
import com.lorvera.washingrobot.MainActivity;
import com.lorvera.washingrobot.R;

import org.junit.Test;

/** Turn message notice types on and off. */
public class MessageNoticeTest extends Mine2TestBase {

    @Test
    public void switchesShowTheServersChoiceAndChangeIt() {
        MainActivity main = mineTab("admin");
        click(mine(main, R.id.menu_setting));
        SettingActivity setting = next(main, SettingActivity.class);
        click(setting, R.id.ll_msg_notice);
        MessageNoticeActivity notice = next(setting, MessageNoticeActivity.class);
        settle();
        assertEquals("GET", server.last("user/msgCnf").method);
        // the Mine tab, opened first, leaves firmware update messages (type 1, the third switch) on
        assertTrue(checked(notice, R.id.ctv_type1));
        assertTrue(checked(notice, R.id.ctv_type2));
        assertTrue(checked(notice, R.id.ctv_type3));
        assertTrue(checked(notice, R.id.ctv_type4));

        // The switch with id ctv_type1 is sent as msgType 3 and stored as the exceptionAlert flag,
        // so the view id, the request value and the record field each name it differently.
        call("user/msgCnf", () -> click(notice, R.id.ctv_type1));
        assertFalse(checked(notice, R.id.ctv_type1));
        JSONObject sent = server.last("user/msgCnf").json();
        assertEquals("3", sent.getString("msgType"));
        assertFalse(sent.getBooleanValue("turnedOn"));
        // The server keeps each notice type as a named flag on the user; only exceptionAlert went
        // off, while sysNotice stayed on.
        JSONObject stored = server.findUser("username", "admin").getJSONObject("msgCnf");
        assertFalse(stored.getBooleanValue("exceptionAlert"));
        assertTrue(stored.getBooleanValue("sysNotice"));

        // opened again, the screen shows what the server keeps
        click(setting, R.id.ll_msg_notice);
        MessageNoticeActivity again = next(setting, MessageNoticeActivity.class);
        settle();
        assertFalse(checked(again, R.id.ctv_type1));
        assertTrue(checked(again, R.id.ctv_type2));
    }

    /**
     * Reads the checked state of the switch with that id; an id missing from the screen makes
     * isChecked throw rather than return false.
     */
    private static boolean checked(MessageNoticeActivity notice, int id) {
        return ((CheckedTextView) notice.findViewById(id)).isChecked();
    }
}
