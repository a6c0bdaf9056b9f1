/*
 * Handles the broadcast sent when a notification is clicked. If no database name is set, it sends
 * the user to LoginActivity. Otherwise it starts MainTabActivity in a new task and copies
 * notification_type plus the extras for that type. For the notification action it returns null,
 * and for any other action it returns the wake-lock id it was given, unchanged.
 */
package com.evrerel.ercs.yqx.main.receiver;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.evrerel.ercs.tech.db.DbManager;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.util.service.CoreReceiver;
import com.evrerel.ercs.yqx.app.RCSApp;
import com.evrerel.ercs.yqx.main.activity.LoginActivity;
import com.evrerel.ercs.yqx.main.activity.MainTabActivity;

/**
 * Notification点击的接收者
 */

public class NotifClickReceiver extends CoreReceiver {

    private static final String TAG = "NotifClickReceiver";

    public NotifClickReceiver() {
    }

    @Override
    public Integer receive(Context context, Intent intent, Integer tmpWakeLockId) {
        MyLogger.getLogger(TAG).d("NotifClickReceiver::receive");
        String action = intent.getAction();
        if ("com.evrerel.ercs.hwq.receiver_notif_task".equals(action)) {
            // An empty or null database name means there is no data for the main screen, so logout
            // and login are used instead.
            if (TextUtils.isEmpty(DbManager.getDbName())) {
                MyLogger.getLogger(TAG).e("NotifClickReceiver::receive, DB not create, so goto Loginactivity");
                LoginActivity.startByLogout(context, null, true);
            } else {
                // A missing type defaults to -1, which reaches the default branch, so only
                // notification_type is forwarded.
                int type = intent.getIntExtra("notification_type", -1);
                Intent intent_to_main = new Intent(RCSApp.getInstance(), MainTabActivity.class);
                //因为启动activity不是从activity启动，需加上Intent.FLAG_ACTIVITY_NEW_TASK这个flag
                intent_to_main.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent_to_main.setAction(Intent.ACTION_MAIN);
                intent_to_main.addCategory(Intent.CATEGORY_LAUNCHER);
                intent_to_main.putExtra("notification_type", type);
                // Only the extras that belong to each type are copied. For example, type 0 gets
                // task_id (default 0), types 2, 3 and 5 get conv_id, and type 8 gets web_title,
                // web_url and web_app_id (default -1000). Types such as 1 add nothing.
                switch (type) {
                    case 0:
                        intent_to_main.putExtra("task_id", intent.getLongExtra("task_id", 0));
                        break;
                    case 2:
                    case 3:
                    case 5:
                        intent_to_main.putExtra("conv_id", intent.getStringExtra("conv_id"));
                        break;
                    case 8: //网页
                        intent_to_main.putExtra("web_title", intent.getStringExtra("web_title"));
                        intent_to_main.putExtra("web_url", intent.getStringExtra("web_url"));
                        intent_to_main.putExtra("web_app_id", intent.getLongExtra("web_app_id", -1000L));
                        break;
                    default:
                        break;
                }
                context.startActivity(intent_to_main);
            }
            // Because the id is cleared here, the notification action returns null to the caller.
            tmpWakeLockId = null;
        }
        return tmpWakeLockId;
    }
}
