/*
 * Defines two shared string constants: a task-notification receiver action name and the key of its
 * task-id extra.
 */
package com.evrerel.ercs.tech.view.app;

public class BaseNotificationManager {

    public static final String RECEIVER_NOTIF_OF_TASK = "com.evrerel.ercs.hwq.receiver_notif_task";
    public static final String INTENT_TASK_ID = "task_id";

}
