package com.evrerel.ercs.biz.todo;

import android.content.Context;

import com.evrerel.ercs.biz.mediator.base.module.ITask;
import com.evrerel.ercs.biz.todo.activity.MailTaskActivity;

/** The task module's entry: a task made from a mail opens the task screen with it. */
public class TaskModuleApi implements ITask {
    private final Context context;

    public TaskModuleApi(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void startFromMailActivity(String mailJson, String attachJson) {
        MailTaskActivity.showActivity(context, mailJson, attachJson);
    }
}
