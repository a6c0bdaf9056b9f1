package com.evrerel.ercs.biz.todo.manager;

import com.evrerel.ercs.tech.db.DbManager;
import com.evrerel.ercs.tech.db.bean.Task;
import com.evrerel.ercs.tech.db.dao.DaoSession;

import java.util.ArrayList;
import java.util.List;

/** The tasks (待办) stored in the account's database. */
public class TaskMgr {
    private static TaskMgr instance;

    public static synchronized TaskMgr getInstance() {
        if (instance == null) {
            instance = new TaskMgr();
        }
        return instance;
    }

    /** The stored task with this id; null when there is none or no account database is open. */
    public Task getTaskById(long id) {
        DaoSession session = DbManager.getInstance().getDaoSession();
        return session == null ? null : session.getTaskDao().load(id);
    }

    public List<Task> getAllTasks() {
        DaoSession session = DbManager.getInstance().getDaoSession();
        return session == null ? new ArrayList<Task>() : session.getTaskDao().loadAll();
    }
}
