/*
 * Checks the main tab after login: its tabs, the screens reached from the me tab, the effect of a
 * notification tap and logging out. sendNotificationTap stands in for the tap by broadcasting the
 * app's notification action with a notification_type extra. It then settles so the receiver's
 * effect can be checked. After logout the same broadcast must start the login screen, as no
 * account is left.
 */
package com.evrerel.ercs.yqx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.evrerel.ercs.tech.db.DbManager;
import com.evrerel.ercs.yqx.main.activity.ChangeRcsActivity;
import com.evrerel.ercs.yqx.main.activity.LoginActivity;
import com.evrerel.ercs.yqx.main.activity.MainTabActivity;
import com.evrerel.ercs.yqx.main.activity.SetActivity;
import com.evrerel.ercs.yqx.main.activity.ShareRcsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** The main tab, the notification tap and logging out. */
public class MainTabTest extends AppTest {

    private void sendNotificationTap(int type) {
        // setPackage confines the broadcast to the app's own receiver; the type chooses where the
        // tap leads, as 9 and 0 show in the tests below.
        Intent tap = new Intent("com.evrerel.ercs.hwq.receiver_notif_task")
                .setPackage(RuntimeEnvironment.getApplication().getPackageName())
                .putExtra("notification_type", type);
        RuntimeEnvironment.getApplication().sendBroadcast(tap);
        app.settle();
    }

    @Test
    public void tabsSwitchAndTheAttendanceTabIsPlaced() {
        login("13800000002", "123456").await(MainTabActivity.class);
        // The attendance tab sits in the bar next to the four standard tabs.
        assertTrue(app.texts().containsAll(java.util.Arrays.asList("消息", "通讯录", "通话", "我", "考勤")));
        app.tap("tab_contact");
        assertEquals("通讯录", app.text("actionbar_title"));
        app.tap("tab_attendance");
        // The attendance content loads after the tap, so the sign-in button is waited for rather
        // than checked at once.
        app.until(() -> app.shown("btn_sign_in"));
        assertEquals("考勤规则", app.text("tv_attendance_rule_title"));
    }

    @Test
    public void meTabReachesTheScreensWithoutOtherCaller() {
        login("13800000002", "123456").await(MainTabActivity.class);
        app.tap("tab_me");
        app.tap("me_set").await(SetActivity.class).back();
        app.tap("me_change_corp").await(ChangeRcsActivity.class).back();
        app.tap("me_share").await(ShareRcsActivity.class);
    }

    @Test
    public void notificationTapOpensTheTabItNames() {
        login("13800000002", "123456").await(MainTabActivity.class);
        // Type 9 leads to the attendance tab, recognised by its sign-in button.
        sendNotificationTap(9);
        app.until(() -> app.shown("btn_sign_in"));
    }

    @Test
    public void logoutFromSettingsReturnsToLogin() {
        login("13800000002", "123456").await(MainTabActivity.class);
        app.tap("tab_me");
        app.tap("me_set").await(SetActivity.class);
        app.tap("ll_account_logout").awaitText("退出后将接收不到消息，确认退出？");
        app.tapText("退出");
        app.until(() -> app.current() instanceof LoginActivity && app.shown("et_login_phone"));
        // After logout the phone field keeps the last number, while the database name is reset.
        assertEquals("13800000002", app.text("et_login_phone"));
        assertEquals("", DbManager.getDbName());
        // with no account the notification tap leads to the login screen
        int logins = app.startedCount(LoginActivity.class);
        sendNotificationTap(0);
        assertEquals(logins + 1, app.startedCount(LoginActivity.class));
    }
}
