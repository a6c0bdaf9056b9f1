/*
 * Checks the settings reached from the me tab: switching enterprise, changing the phone number
 * with a code sent to the new number, the stored switches, clearing the cache and the gesture
 * lock. openMe logs in; for 13800000001 it first picks an enterprise from the list shown after
 * login. draw turns a list of pattern points into one touch stroke, so the gesture lock can be
 * set, checked and reset.
 */
package com.evrerel.ercs.yqx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.evrerel.ercs.tech.net.grpc.utils.UserInfoSP;
import com.evrerel.ercs.tech.net.util.SharedAccountPrefUtil;
import com.evrerel.ercs.yqx.app.RCSApp;
import com.evrerel.ercs.yqx.main.activity.AccountTelInputActivity;
import com.evrerel.ercs.yqx.main.activity.ChangeRcsActivity;
import com.evrerel.ercs.yqx.main.activity.CreateRcsActivity;
import com.evrerel.ercs.yqx.main.activity.GestureLockActivity;
import com.evrerel.ercs.yqx.main.activity.MainTabActivity;
import com.evrerel.ercs.yqx.main.activity.SetActivity;
import com.evrerel.ercs.yqx.main.activity.VerifyCodeActivity;
import com.evrerel.ercs.yqx.main.manager.AccountManager;

import org.junit.Test;

import backend.RegisterService;

/** Switch enterprise, change the phone number, settings. */
public class SettingsTest extends AppTest {

    private void openMe(String phone) {
        login(phone, "123456");
        if (phone.equals("13800000001")) {
            app.awaitText("示例科技有限公司").tapText("示例科技有限公司");
        }
        app.await(MainTabActivity.class).tap("tab_me");
    }

    @Test
    public void switchEnterpriseAndItsCreateEntry() {
        openMe("13800000001");
        app.tap("me_change_corp").await(ChangeRcsActivity.class);
        app.awaitText("示例贸易有限公司").tapText("示例贸易有限公司");
        // The switch is done once the stored corp id is the second enterprise's.
        app.until(() -> UserInfoSP.getLong("corpId") == 20002L);
        app.await(MainTabActivity.class).tap("tab_me").tap("me_change_corp").await(ChangeRcsActivity.class);
        app.tap("tv_title_bar_next").await(CreateRcsActivity.class);
    }

    @Test
    public void changePhoneWithTheCodeSentToTheNewNumber() {
        openMe("13800000002");
        app.tap("me_change_phone").await(AccountTelInputActivity.class);
        // Seven digits fail the format check, the next number is already registered, and only the
        // third passes.
        app.type("et_account_change_tel", "1380000");
        app.tap("tv_title_bar_next");
        assertEquals("手机号格式错误", app.text("tv_account_change_tel_error_tip"));
        app.type("et_account_change_tel", "13800000001");
        app.tap("tv_title_bar_next");
        assertEquals("该手机号已注册", app.text("tv_account_change_tel_error_tip"));
        app.type("et_account_change_tel", "13800000008");
        app.tap("tv_title_bar_next").await(VerifyCodeActivity.class);
        // The code goes to the new number, so the backend is read under that number.
        app.until(() -> RegisterService.verifyCode(backend, "13800000008") != null);
        app.type("et_verify_code", RegisterService.verifyCode(backend, "13800000008"));
        app.tap("tv_title_bar_next");
        app.until(() -> "13800000008".equals(AccountManager.getInstance().getAccount().getPhone()));
        // Same user id 10002 under the new phone: the account was moved, not recreated.
        assertEquals(10002L, backend.state.userByPhone("13800000008").getLongValue("userId"));
    }

    @Test
    public void switchesAreStoredAndCacheIsCleared() {
        openMe("13800000002");
        app.tap("me_set").await(SetActivity.class);
        app.tap("switch_set_voice");
        // Tapping the voice switch turns off the app-wide flag.
        assertFalse(RCSApp.NOTIFY_VOICE);
        app.tap("switch_signin_set_notify");
        // The attendance reminder is stored per user, under 10002, as 1 when on.
        assertEquals(1L, SharedAccountPrefUtil.getLong("10002", "set_attendance_reminder").longValue());
        app.tap("tvClearCache").awaitText("缓存已清除");
    }

    @Test
    public void gestureLockNeedsThePasswordAndAPatternDrawnTwice() {
        openMe("13800000002");
        app.tap("me_set").await(SetActivity.class);
        app.tap("gesturelock").awaitText("请输入当前账户的登录密码");
        app.type("tech_dlg_edit", "bad");
        // A wrong password shows an error, and 确定 returns to the password prompt.
        app.tap("tech_dlg_right").awaitText("密码错误，请重新输入");
        app.tapText("确定").awaitText("请输入当前账户的登录密码");
        app.type("tech_dlg_edit", "123456");
        app.tap("tech_dlg_right").await(GestureLockActivity.class);
        draw(1, 2, 3);
        // Three points are fewer than the four required, so nothing is stored.
        assertEquals("至少连接4个点，请重新绘制", app.text("tv_gesture_tip"));
        draw(1, 2, 3, 6, 9);
        draw(1, 2, 3, 6, 9);
        app.await(SetActivity.class);
        assertTrue(AccountManager.getInstance().getAccount().getIsGesturelock());
        // The pattern is stored as its point numbers in order, read as one number: 1, 2, 3, 6, 9
        // gives 12369.
        assertEquals(12369L, SharedAccountPrefUtil.getLong("10002", "gesture_passward_new").longValue());

        // reset: the old pattern first, then a new one twice
        app.tap("btReset").await(GestureLockActivity.class);
        // A reset first asks for the current pattern, and 1, 4, 7, 8 is not it.
        draw(1, 4, 7, 8);
        assertEquals("手势密码错误，请重新绘制", app.text("tv_gesture_tip"));
        draw(1, 2, 3, 6, 9);
        draw(1, 4, 7, 8);
        draw(1, 4, 7, 8);
        app.await(SetActivity.class);
        // The new pattern 1, 4, 7, 8 is stored as 1478.
        assertEquals(1478L, SharedAccountPrefUtil.getLong("10002", "gesture_passward_new").longValue());
        // off
        app.tap("gesturelock");
        // Tapping the lock switch again turns the lock off.
        assertFalse(AccountManager.getInstance().getAccount().getIsGesturelock());
    }

    /** One stroke over the pattern's points (1-9, row by row). */
    private void draw(int... points) {
        View pattern = app.view("gesture_pattern");
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < points.length; i++) {
            // Points run 1 to 9 row by row, so p is the zero-based index.
            int p = points[i] - 1;
            // The centre of the point's cell, a third of the view each way: column p % 3, row p /
            // 3. Point 6 gives p 5, column 2, row 1, so x is 2.5/3 of the width and y is 1.5/3 of
            // the height.
            float x = (p % 3 + 0.5f) * pattern.getWidth() / 3;
            float y = (p / 3 + 0.5f) * pattern.getHeight() / 3;
            int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
            // Every event shares the down time t and moves on by 1 ms, so the view sees one
            // ordered gesture.
            pattern.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, x, y, 0));
            if (i == points.length - 1) {
                // The stroke ends with ACTION_UP at the last point, after which the pattern is
                // checked.
                pattern.dispatchTouchEvent(MotionEvent.obtain(t, t + i + 1, MotionEvent.ACTION_UP, x, y, 0));
            }
        }
        // Lets the screen react, showing its tip or moving to the next step, before the caller
        // checks it.
        app.settle();
    }
}
