/*
 * Shows the title of the stored task whose id arrives in the intent extra.
 */
package com.evrerel.ercs.biz.todo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import com.evrerel.ercs.biz.todo.manager.TaskMgr;
import com.evrerel.ercs.tech.db.bean.Task;
import com.evrerel.ercs.tech.view.activity.BaseActivity;
import com.evrerel.ercs.yqx.R;

/** 待办详情: the stored task with the id it is handed. */
public class TaskDetailActivity extends BaseActivity {
    public static final String EXTRA_TASK_ID = "task_id";

    public static void showActivity(Context context, long taskId, boolean fromNotification) {
        Intent intent = new Intent(context, TaskDetailActivity.class);
        intent.putExtra(EXTRA_TASK_ID, taskId);
        // FLAG_ACTIVITY_NEW_TASK lets callers without an activity context open the screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_detail);
        setTitle("待办详情");
        // A missing extra reads as id 0. When no task has the id, or no account database is open,
        // getTaskById returns null and the title view keeps its layout text.
        Task task = TaskMgr.getInstance().getTaskById(getIntent().getLongExtra(EXTRA_TASK_ID, 0));
        if (task != null) {
            ((TextView) findViewById(R.id.tv_detail_title)).setText(task.getTitle());
        }
    }
}
