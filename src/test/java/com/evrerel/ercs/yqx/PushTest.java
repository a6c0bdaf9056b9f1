/*
 * Checks that server pushes become system notifications and that tapping them opens the right
 * screen. A work report is filed through WorkreportService and a task notice is pushed through
 * ChatService. posted scans the active notifications for a title and returns null until one
 * appears, which the until loops wait on.
 */
package com.evrerel.ercs.yqx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.service.notification.StatusBarNotification;

import com.alibaba.fastjson.JSONObject;
import com.cmcc.selrilin.proto.outer.Workreport;
import com.evrerel.ercs.biz.workreport.activity.ReportMainActivity;
import com.evrerel.ercs.yqx.main.activity.MainTabActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import backend.ChatService;
import backend.WorkreportService;

/** Pushes arrive with the chat messages and become notifications whose tap opens the app. */
public class PushTest extends AppTest {

    private static Notification posted(String title) {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        for (StatusBarNotification n : manager.getActiveNotifications()) {
            // Matches on EXTRA_TITLE; String.valueOf turns a missing title into the text 'null'
            // rather than throwing.
            if (title.equals(String.valueOf(n.getNotification().extras.getCharSequence(Notification.EXTRA_TITLE)))) {
                return n.getNotification();
            }
        }
        return null;
    }

    @Test
    public void reportAndTaskPushesPostNotificationsThatOpenTheApp() throws Exception {
        login("13800000002", "123456").await(MainTabActivity.class);

        // 王五 sends 李四 a report: the server pushes it to its approver
        long id = WorkreportService.report(backend, Workreport.WorkreportAction.newBuilder().setCorpId(20001)
                .setFromUserId(10003).setToUserId(10002).setTitle("日报").setContent("今天拜访了两家客户").build());
        // A non-zero id shows the backend stored the report.
        assertNotEquals(0, id);
        app.until(() -> posted("工作上报") != null);
        assertEquals("收到一条新的工作上报", String.valueOf(posted("工作上报").extras.getCharSequence(Notification.EXTRA_TEXT)));
        app.tapNotification("工作上报").await(ReportMainActivity.class);
        // The report is listed under the report screen's approve tab.
        app.tap("tv_report_tab_approve").awaitText("日报");

        // a task notice: the task notification, whose tap goes back to the main tab
        JSONObject task = new JSONObject();
        // The notice fields; uid 10003 is the sender whose name, 王五, the notification text puts
        // before the content, giving '王五: 周五前完成'.
        task.put("notification_type", 0);
        task.put("task_id", 7);
        task.put("title", "整理客户资料");
        task.put("size", 1);
        task.put("uid", "10003");
        task.put("content", "周五前完成");
        task.put("msg_type", 0);
        task.put("type", 0);
        // Addressed to 10002, the logged-in user, in corp 20001, with the title as the push text.
        ChatService.push(backend, 10002, 20001, task, "整理客户资料");
        app.until(() -> posted("整理客户资料") != null);
        assertEquals("王五: 周五前完成", String.valueOf(posted("整理客户资料").extras.getCharSequence(Notification.EXTRA_TEXT)));
        app.tapNotification("整理客户资料").await(MainTabActivity.class);
        assertTrue(app.current() instanceof MainTabActivity);
        // The tap lands on the main tab with the message tab selected.
        assertTrue(app.view("tab_message").isSelected());
    }
}
