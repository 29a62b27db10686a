package com.lorvera.baselibrary.utils;

/**
 * The robot's current task and return-to-base map, shared by the device screens.
 */
public class TaskHelper {
    /**
     * taskId is overwritten by WebSocketManager on every task status push.
     */
    private static final TaskHelper mInstance = new TaskHelper();

    /**
     * Id of the task the robot is running, "" when none is known.
     */
    public String taskId = "";
    public String returnMapId = "";

    private TaskHelper() {
    }

    public static TaskHelper getInstance() {
        return mInstance;
    }
}
