/*
 * Lists the stored tasks by title and opens TaskDetailActivity for the tapped one. The tasks are
 * read once in onCreate, and the title list is built in the same order, so a row's position
 * indexes the task it shows. The list is not reloaded when the screen comes back into view.
 */
package com.evrerel.ercs.biz.todo.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.evrerel.ercs.biz.todo.manager.TaskMgr;
import com.evrerel.ercs.tech.db.bean.Task;
import com.evrerel.ercs.tech.view.activity.BaseActivity;
import com.evrerel.ercs.yqx.R;

import java.util.ArrayList;
import java.util.List;

/** 待办: the stored tasks by title; a row opens its detail. */
public class TaskActivity extends BaseActivity {

    public static void showActivity(Context context) {
        Intent intent = new Intent(context, TaskActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_plain_list);
        setTitle("待办");
        // This is empty when no task is stored or when no account database is open; either case
        // shows the empty view below.
        final List<Task> tasks = TaskMgr.getInstance().getAllTasks();
        List<String> titles = new ArrayList<>();
        for (Task task : tasks) {
            titles.add(task.getTitle());
        }
        ListView listView = (ListView) findViewById(R.id.lv_list);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, titles));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Opens the detail by the task's id, and the detail screen loads that task from
                // the database again.
                TaskDetailActivity.showActivity(TaskActivity.this, tasks.get(position).getId(), false);
            }
        });
        findViewById(R.id.tv_list_empty).setVisibility(tasks.isEmpty() ? View.VISIBLE : View.GONE);
    }
}
