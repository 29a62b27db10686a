package com.lorvera.washingrobot.ui.device.settings;

import com.lorvera.washingrobot.AppTestBase;
import com.lorvera.washingrobot.MainActivity;
import com.lorvera.washingrobot.R;
import com.lorvera.washingrobot.ui.device.DeviceSettingActivity;

/** The way to the robot's settings: the admin's device tab, its "more" sheet. */
abstract class SettingsTestBase extends AppTestBase {
    /**
     * Set by home() and read by the other helpers, so home() must run first; openSettings() calls
     * it itself.
     */
    protected MainActivity main;

    /** The app started with the admin's cached login, its device tab loaded. */
    protected MainActivity home() {
        loggedIn("admin");
        main = startAppToMain();
        // Waits for the device tab's status load so later clicks meet filled views.
        waitFor(() -> server.count("device/usestatus") > 0);
        settle();
        return main;
    }

    /** More → Settings: the advanced settings of the robot in use, with its switches and speed loaded. */
    protected DeviceSettingActivity openSettings() {
        home();
        click(main, R.id.ll_more_function);
        click(latestDialog().findViewById(R.id.ll_settings));
        DeviceSettingActivity settings = next(main, DeviceSettingActivity.class);
        // The settings screen is usable only once the planner config of r1 has been fetched.
        waitFor(() -> server.count("device/plannerConfig/r1") > 0);
        settle();
        return settings;
    }

    /** The robot reports that it works (status 2), and the device tab has heard it. */
    protected void robotStartsWorking() {
        // Cloned so the status fields put below go out with the push without changing the stored
        // robot record.
        com.alibaba.fastjson.JSONObject status = (com.alibaba.fastjson.JSONObject) server.find("robots", "id", "r1").clone();
        status.put("robotStatus", 2);
        status.put("work_status", "Working");
        server.push("devicestatus", status);
        // Returns only once the tab shows the pushed status, so callers can rely on the app having
        // heard it.
        waitFor(() -> text(main, R.id.tv_work_status).equals("Working"));
    }

    /** The robot's stored settings in the stand-in. */
    protected com.alibaba.fastjson.JSONObject stored(String part) {
        // Gives null for a part that isn't stored.
        return server.state.getJSONObject("settings").getJSONObject("r1").getJSONObject(part);
    }
}
