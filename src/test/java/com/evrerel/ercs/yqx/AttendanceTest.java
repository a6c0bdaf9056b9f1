package com.evrerel.ercs.yqx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.ercs.biz.attendance.activity.AttendanceAddWifiActivity;
import com.evrerel.ercs.biz.attendance.activity.AttendanceAlertActivty;
import com.evrerel.ercs.biz.attendance.activity.AttendanceEditActivity;
import com.evrerel.ercs.biz.attendance.activity.AttendanceManagerListActivity;
import com.evrerel.ercs.biz.attendance.activity.AttendanceRuleActivity;
import com.evrerel.ercs.biz.attendance.activity.AttendanceReminderSetActivity;
import com.evrerel.ercs.biz.attendance.activity.AttendanceStatisticsActivity;
import com.evrerel.ercs.biz.attendance.activity.AttendanceUpdateGroupNameActivity;
import com.evrerel.ercs.biz.attendance.activity.SelectDepartmentsActivity;
import com.evrerel.ercs.biz.attendance.manager.AttendanceDataHelper;
import com.evrerel.ercs.biz.workreport.activity.ReportCreateActivity;
import com.evrerel.ercs.yqx.location.GaoDeLocationActivity;
import com.evrerel.ercs.yqx.main.activity.MainTabActivity;
import com.evrerel.ercs.yqx.main.activity.SetActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

/** The attendance tab and the screens it opens. */
public class AttendanceTest extends AppTest {
    /**
     * "longitude,latitude" for app.position, a point the fence tests expect to lie outside the
     * attendance area; a third comma part adds a place name.
     */
    private static final String OUTSIDE = "116.6,40.1";

    @Before
    public void everyDayIsAWorkDay() {
        // All seven days are work days, so punching is possible on whatever weekday the test runs;
        // the rule screen test expects all seven listed.
        rule().put("workDays", new JSONArray(java.util.Arrays.asList(1, 2, 3, 4, 5, 6, 7)));
    }

    private JSONObject rule() {
        // The first group's rule as the backend serves it, so edits made here show up in the app
        // on its next load of the rule.
        return backend.state.root.getJSONObject("signin").getJSONArray("groups").getJSONObject(0).getJSONObject("rule");
    }

    /**
     * Returns an empty list while the backend has no punches array yet, so callers can test
     * isEmpty or size before the first punch.
     */
    private List<JSONObject> punches() {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = backend.state.root.getJSONObject("signin").getJSONArray("punches");
        for (int i = 0; all != null && i < all.size(); i++) {
            list.add(all.getJSONObject(i));
        }
        return list;
    }

    private static String inMinutes(int minutes) {
        // Wall-clock time plus the offset, as HH:mm; at 08:45, inMinutes(30) gives "09:15". The
        // date is dropped, so an offset that passes midnight wraps: 23:50 plus 30 gives "00:20".
        return new SimpleDateFormat("HH:mm").format(new Date(System.currentTimeMillis() + minutes * 60000L));
    }

    /** Logs in and opens the attendance tab; waits until the rule is loaded and a fix is known. */
    private void openAttendance(String phone) {
        login(phone, "123456").await(MainTabActivity.class).tap("tab_attendance");
    }

    private void awaitButton(boolean enabled) {
        // Polls through the driver until the punch button reaches the wanted enabled state.
        app.until(() -> app.view("btn_sign_in").isEnabled() == enabled);
    }

    /** Drags the slider to one end, as the user does to switch inside and outside punching. */
    private void slide(boolean outside) {
        SeekBar bar = (SeekBar) app.view("sb_signin");
        // 80 selects outside punching and 20 inside.
        bar.setProgress(outside ? 80 : 20);
        // setProgress does not report a finished drag, so the listener is taken from the SeekBar's
        // field and its stop-tracking callback is called as a real drag would call it.
        SeekBar.OnSeekBarChangeListener listener = ReflectionHelpers.getField(bar, "mOnSeekBarChangeListener");
        listener.onStopTrackingTouch(bar);
        app.settle();
    }

    private void touchScreen() {
        View decor = app.current().getWindow().getDecorView();
        long t = SystemClock.uptimeMillis();
        // A down and an up at the same point, 50 ms apart, sent to the decor view, so whatever
        // overlay covers the screen gets the tap.
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 300, 0));
        decor.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 100, 300, 0));
        app.settle();
    }

    @Test
    public void punchInsideThenConfirmAnEarlyOff() {
        // With the off time at 23:59, a second punch made during the test falls before it and so
        // asks for an early-off confirmation.
        rule().put("offTime", "23:59");
        openAttendance("13800000003");
        awaitButton(true);
        app.tap("btn_sign_in").awaitText("打卡成功");
        // Waits until the list shows the time of the punch the backend recorded, formatted HH:mm
        // and followed by the on-duty label.
        app.until(() -> app.texts().contains(new SimpleDateFormat("HH:mm").format(new Date(punches().get(0).getLongValue("time"))) + "-上班"));
        assertEquals(1, punches().get(0).getIntValue("type"));
        app.tap("btn_sign_in").awaitText("打卡状态不可逆转，是否确认现在下班？");
        // Cancelling the dialog must not send a punch; only the later confirm adds the second one.
        app.tapText("取消");
        assertEquals(1, punches().size());
        app.tap("btn_sign_in").tapText("确认");
        app.until(() -> punches().size() == 2);
        assertEquals(4, punches().get(1).getIntValue("type"));
    }

    @Test
    public void punchingInsideIsRefusedWithoutRuleOrOutsideTheArea() {
        // the trading company has no attendance group (6606)
        login("13800000001", "123456").awaitText("示例贸易有限公司").tapText("示例贸易有限公司");
        app.await(MainTabActivity.class).tap("tab_attendance");
        app.settle();
        assertFalse(app.view("btn_sign_in").isEnabled());
        app.tap("iv_attendance_rules");
        assertEquals("抱歉，请联系管理员为你配置考勤规则", app.lastToast());

        // Switching to the other company loads its group and rule, which enables the button.
        app.tap("tab_me").tap("me_change_corp").awaitText("示例科技有限公司").tapText("示例科技有限公司");
        app.await(MainTabActivity.class).tap("tab_attendance");
        awaitButton(true);
        // This user is not shown the manager entry, unlike 13800000002 in the group tests.
        assertFalse(app.shown("tv_manager"));
        app.position(OUTSIDE);
        // Moving outside the area disables inside punching and shows the out-of-range tip.
        awaitButton(false);
        app.awaitText("你不在考勤范围内，无法内勤打卡");
    }

    @Test
    public void fieldSignInWithAnAdjustedPlaceOffersAWorkReport() {
        openAttendance("13800000003");
        // The fix carries a place name; the location screen below replaces it with a title typed
        // by the user.
        app.position(OUTSIDE + ",客户公司楼下");
        slide(true);
        awaitButton(true);
        app.tap("tv_open_location_adjust").await(GaoDeLocationActivity.class);
        app.until(() -> app.view("btn_location_send").isEnabled());
        app.type("et_location_title", "客户公司");
        // The typed title becomes the address of the punch sent to the backend.
        app.tap("btn_location_send").await(MainTabActivity.class);
        app.tap("btn_sign_in").awaitText("签到成功");
        app.awaitText("是否转到工作上报?");
        JSONObject punch = punches().get(0);
        // An outside punch is stored with inside false.
        assertFalse(punch.getBooleanValue("inside"));
        assertEquals("客户公司", punch.getString("address"));
        app.tapText("是").await(ReportCreateActivity.class);
    }

    @Test
    public void aTickJustAfterTheOffTimeReloadsTheRuleAndOneBeforeTheStartPunches() {
        // A start of 00:00 means the current time is always past the start, so the button is
        // enabled.
        rule().put("onTime", "00:00");
        openAttendance("13800000003");
        awaitButton(true);
        // the off time is this minute: showing the tab again loads it, so the next tick falls just after it
        String off = inMinutes(0);
        rule().put("offTime", off);
        app.tap("tab_me").tap("tab_attendance").tap("iv_attendance_rules").await(AttendanceRuleActivity.class);
        assertEquals("下班时间：" + off, app.text("tv_end"));
        app.back().await(MainTabActivity.class);
        // the server's rule moves the start to half an hour from now; only a reload tells the tab
        rule().put("onTime", inMinutes(30));
        app.advance(60000);
        // After the first minute no punch has been sent yet.
        assertTrue(punches().isEmpty());
        app.advance(60000);
        // After the second minute exactly one punch, of type 1, exists.
        app.until(() -> punches().size() == 1);
        assertEquals(1, punches().get(0).getIntValue("type"));
    }

    @Test
    public void theLocationIsUploadedOnEachFix() {
        openAttendance("13800000003");
        // Waits for the first upload before moving the position.
        app.until(() -> location() != null);
        app.position("116.481,39.991");
        // The backend stores the longitude under the key "longtitude", spelled as the app sends
        // it.
        app.until(() -> "116.481".equals(location().getString("longtitude")));
        long first = location().getLongValue("time");
        // With the position unchanged, 30 s on the clock must still bring an upload with a later
        // time.
        app.advance(30000);
        app.until(() -> location().getLongValue("time") > first);
    }

    private JSONObject location() {
        JSONObject all = backend.state.root.getJSONObject("signin").getJSONObject("locations");
        // Null until anything has been uploaded, which is what the first wait in
        // theLocationIsUploadedOnEachFix relies on.
        return all == null ? null : all.getJSONObject("10003");
    }

    @Test
    public void fenceAndWifiSwitchTheButtonAndTheTip() {
        openAttendance("13800000003");
        awaitButton(true);
        app.position(OUTSIDE);
        awaitButton(false);
        // "BSSID,SSID" of the connected network; a known office Wi-Fi enables the button even
        // outside the fence, and "none" drops the connection.
        app.wifi("02:00:00:00:00:01,Example-Office");
        awaitButton(true);
        app.awaitText("Example-Office");
        app.wifi("none");
        awaitButton(false);
        // Back inside the fence the button is enabled again, with the in-range tip.
        app.position("116.48,39.99");
        awaitButton(true);
        app.awaitText("已在考勤范围内: ");
    }

    @Test
    public void theGuideShowsOnceAndTapsAway() {
        openAttendance("13800000003");
        app.awaitText("左右滑动切换内勤、外勤打卡");
        // The guide has two steps: the first touch hides the slide hint, the second hides the "got
        // it" step.
        touchScreen();
        assertFalse(app.texts().contains("左右滑动切换内勤、外勤打卡"));
        app.awaitText("我知道了");
        touchScreen();
        assertFalse(app.texts().contains("我知道了"));
        app.tap("tab_me").tap("tab_attendance");
        // Destroying every activity and launching again stands for a restart; the guide must not
        // come back.
        app.destroyAll();
        app.launch().await(MainTabActivity.class).tap("tab_attendance");
        assertFalse(app.texts().contains("左右滑动切换内勤、外勤打卡"));
    }

    @Test
    public void myRuleAndTheMonthWithTodaysPunch() {
        openAttendance("13800000003");
        awaitButton(true);
        app.tap("iv_attendance_rules").await(AttendanceRuleActivity.class);
        // The seeded rule's times and the seven work days set in everyDayIsAWorkDay.
        assertEquals("上班时间：09:00", app.text("tv_begin"));
        assertEquals("下班时间：18:00", app.text("tv_end"));
        assertEquals("考勤日：周日、周一、周二、周三、周四、周五、周六", app.text("tv_week"));
        app.back().await(MainTabActivity.class);
        app.tap("btn_sign_in").awaitText("打卡成功");
        app.tap("tv_statistics").await(AttendanceStatisticsActivity.class);
        String month = new SimpleDateFormat("yyyy年MM月").format(new Date());
        // The calendar title has no leading zero in the month, so "年03月" becomes "年3月" while
        // "年11月" stays as it is.
        app.awaitText(month.replace("年0", "年"));
        int today = Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
        // Either dot counts: which one the app draws for today's punch is left open here.
        app.until(() -> dotsOf(today).contains(com.evrerel.ercs.yqx.R.drawable.green_pot)
                || dotsOf(today).contains(com.evrerel.ercs.yqx.R.drawable.orange_pot));
    }

    /** The drawables of the state dots in the calendar cell of this day. */
    private List<Integer> dotsOf(int day) {
        List<Integer> dots = new ArrayList<>();
        // Searches every window, since the calendar may sit in any of them.
        for (View root : app.windows()) {
            collectDots(root, String.valueOf(day), dots);
        }
        return dots;
    }

    private void collectDots(View v, String day, List<Integer> dots) {
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            View label = g.findViewById(app.id("textView1"));
            View parent = g.findViewById(app.id("fl_state_parent"));
            // findViewById also searches deeper descendants, so a whole grid would match on the
            // first cell's label; isCell accepts only a view whose parent is an AdapterView,
            // meaning the cell itself. The id check keeps the state container from matching as a
            // cell.
            if (g.getId() != app.id("fl_state_parent") && label instanceof TextView && parent != null
                    && day.equals(((TextView) label).getText().toString()) && label.getParent() != null
                    && isCell(g)) {
                addImages(parent, dots);
                // The cell is found, so its subtree is not searched again.
                return;
            }
            for (int i = 0; i < g.getChildCount(); i++) {
                collectDots(g.getChildAt(i), day, dots);
            }
        }
    }

    private static boolean isCell(ViewGroup g) {
        return g.getParent() instanceof android.widget.AdapterView;
    }

    private static void addImages(View v, List<Integer> dots) {
        if (v instanceof ImageView && ((ImageView) v).getDrawable() != null) {
            // The resource id the drawable was loaded from, which is compared with R.drawable ids.
            dots.add(shadowOf(((ImageView) v).getDrawable()).getCreatedFromResId());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                addImages(((ViewGroup) v).getChildAt(i), dots);
            }
        }
    }

    @Test
    public void managersListGroupsAndTheCompanyGroupStays() {
        // The JSON round trip makes a deep copy, so changing the copy leaves the first group
        // unchanged.
        JSONObject other = JSONObject.parseObject(backend.state.root.getJSONObject("signin").getJSONArray("groups").getJSONObject(0).toJSONString());
        other.put("groupId", 2);
        other.put("name", "考勤组2");
        // A second group with its own id and name and no departments.
        other.put("createType", 1);
        other.put("deptIds", new JSONArray());
        backend.state.root.getJSONObject("signin").getJSONArray("groups").add(other);
        // This user sees the manager entry and the group list.
        openAttendance("13800000002");
        app.until(() -> app.shown("tv_manager"));
        app.tap("tv_manager").await(AttendanceManagerListActivity.class);
        app.awaitText("示例科技考勤组");
        longTapText("示例科技考勤组");
        // Long-pressing the company's own group only gives a dialog saying it cannot be deleted.
        app.awaitText("公司考勤组不能删除");
        app.tapText("确定");
        longTapText("考勤组2");
        app.tapText("移除");
        // Removing the second group deletes it on the backend, leaving one.
        app.until(() -> backend.state.root.getJSONObject("signin").getJSONArray("groups").size() == 1);
        app.tap("fl_attendance_manager_list_more").await(AttendanceEditActivity.class);
        app.awaitText("考勤组1");
    }

    @Test
    public void aNewGroupRuleIsCheckedThenCreated() {
        openAttendance("13800000002");
        app.until(() -> app.shown("tv_manager"));
        app.tap("tv_manager").await(AttendanceManagerListActivity.class).awaitText("示例科技考勤组");
        app.tap("fl_attendance_manager_list_more").await(AttendanceEditActivity.class);
        // the device turns while a time dialog is open: the rule screen stays, the dialog goes
        app.tap("rl_signin_set_endtime").awaitText("确定");
        // Rotating recreates the rule screen; the open time dialog's confirm button must be gone
        // afterwards.
        app.rotate().await(AttendanceEditActivity.class);
        assertFalse(app.texts().contains("确定"));
        app.tap("rl_attendacnce_name").await(AttendanceUpdateGroupNameActivity.class);
        // The name is checked in order: blank, then containing an emoji (a surrogate pair here),
        // then accepted.
        app.type("et_attendance_change_name", " ");
        app.tap("tv_title_bar_next").awaitText("考勤名称不能为空");
        app.type("et_attendance_change_name", "外勤组\uD83D\uDE00");
        app.tap("tv_title_bar_next").awaitText("考勤名称不能包含表情图");
        app.type("et_attendance_change_name", "外勤组");
        app.tap("tv_title_bar_next").await(AttendanceEditActivity.class).awaitText("外勤组");

        // Saving is refused first for missing members, then for missing location and Wi-Fi.
        app.tap("title_save_btn").awaitText("请选择考勤人员");
        app.tap("rl_sign_set_member").await(SelectDepartmentsActivity.class);
        app.awaitText("示例科技有限公司").tapText("示例科技有限公司").awaitText("市场部");
        checkRow("市场部", "checkBox");
        app.tap("tv_title_bar_next").await(AttendanceEditActivity.class);
        app.tap("title_save_btn").awaitText("请至少设置一项考勤地点或者考勤wifi");
        app.tap("rl_signin_set_days");
        // Tapping the five weekdays leaves no day chosen, so confirming is refused; picking
        // Wednesday alone then passes.
        for (String day : new String[]{"周一", "周二", "周三", "周四", "周五"}) {
            app.tapText(day);
        }
        app.tapText("确定").awaitText("请选择考勤日");
        app.tapText("周三").tapText("确定").awaitText("周三");
        // An end time of 08:00 is before the start time, so it is refused and the field keeps
        // 17:30.
        pickTime("rl_signin_set_endtime", 8, 0).awaitText("下班时间应晚于上班时间，请重新设置下班时间");
        app.tapText("知道了");
        assertEquals("17:30", app.text("tv_signin_set_endtime"));
        app.tap("switch_lunch_break");
        // With the noon break on, a break start at 07:00, before the start time, is refused.
        pickTime("ll_lunch_break_begin", 7, 0).awaitText("午休开始时间不得早于上班时间");
        app.tapText("知道了");
        app.tap("rl_add_location").await(GaoDeLocationActivity.class);
        app.until(() -> app.view("btn_location_send").isEnabled());
        app.tap("btn_location_send").await(AttendanceEditActivity.class);
        app.type("sign_address_title", "总部").tapText("确定");
        app.awaitText("总部");
        app.tap("rl_distance").tapText("500米").tapText("确定").awaitText("有效范围：500米");
        // The scan results fill the Wi-Fi picker, and app.wifi makes the same network the
        // connected one.
        ScanResult branch = new ScanResult();
        branch.BSSID = "02:00:00:00:00:09";
        branch.SSID = "Branch-Office";
        shadowOf((WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE))
                .setScanResults(java.util.Collections.singletonList(branch));
        app.wifi("02:00:00:00:00:09,Branch-Office");
        app.tap("rl_add_wifi").await(AttendanceAddWifiActivity.class);
        checkRow("Branch-Office", "ck_wifi");
        app.tap("title_confirm_btn").await(AttendanceEditActivity.class).awaitText("Branch-Office");
        app.tap("title_save_btn").awaitText("考勤规则设置成功，次日00:00生效");
        JSONArray groups = backend.state.root.getJSONObject("signin").getJSONArray("groups");
        assertEquals(2, groups.size());
        JSONObject created = groups.getJSONObject(1);
        assertEquals("外勤组", created.getString("name"));
        // The saved rule may be stored as the next rule, since the success message says it takes
        // effect the next day.
        JSONObject rule = created.containsKey("nextRule") ? created.getJSONObject("nextRule") : created.getJSONObject("rule");
        assertEquals(500, rule.getJSONArray("locations").getJSONObject(0).getIntValue("radius"));
        // The Wi-Fi map stored by the backend is keyed by BSSID with the SSID as value.
        assertEquals("Branch-Office", rule.getJSONObject("wifi").getString("02:00:00:00:00:09"));
    }

    @Test
    public void aReminderOpensTheAttendanceTabAndItsSwitchMutesThem() {
        // Start at 00:00 and off in three minutes, with a noon break of type 1 later, so advancing
        // four minutes passes the off time and brings a reminder.
        rule().put("onTime", "00:00");
        rule().put("type", 1);
        rule().put("offTime", inMinutes(3));
        rule().put("noonStart", inMinutes(18));
        rule().put("noonEnd", inMinutes(19));
        openAttendance("13800000003");
        awaitButton(true);
        app.tap("tab_me");
        app.advance(4 * 60000);
        app.await(AttendanceAlertActivty.class).awaitText("马上去签到");
        app.tapText("马上去签到").await(MainTabActivity.class);
        assertTrue(app.shown("btn_sign_in"));

        app.tap("tab_me").tap("me_attendance_reminder").await(AttendanceReminderSetActivity.class);
        // The reminder switch starts on; after it is turned off here, the settings screen shows
        // the same switch off.
        assertTrue(((android.widget.Switch) app.view("switch_signin_set_notify")).isChecked());
        app.tap("switch_signin_set_notify").back().await(MainTabActivity.class);
        app.tap("me_set").await(SetActivity.class);
        assertFalse(((android.widget.Switch) app.view("switch_signin_set_notify")).isChecked());
        app.back().advance(6 * 60000);
        // After the switch is off, six more minutes bring no further reminder screen.
        assertEquals(1, app.startedCount(AttendanceAlertActivty.class));
    }

    @Test
    public void aRuleWithoutTheNoonBreakDropsItsReminders() {
        // The noon break starts in three minutes, so a four-minute advance would pass it if its
        // reminder were still set.
        rule().put("onTime", "00:00");
        rule().put("type", 1);
        rule().put("offTime", inMinutes(60));
        rule().put("noonStart", inMinutes(3));
        rule().put("noonEnd", inMinutes(30));
        openAttendance("13800000003");
        awaitButton(true);
        // the group's rule drops the noon break; showing the tab again loads it
        rule().put("type", 2);
        app.tap("tab_me").tap("tab_attendance");
        // Waits until the app's cached rule has the new type, so the advance below runs against
        // the reloaded rule.
        app.until(() -> AttendanceDataHelper.getRule().getRule().getType() == 2);
        app.tap("tab_me").advance(4 * 60000);
        assertEquals(0, app.startedCount(AttendanceAlertActivty.class));
    }

    /** Opens the time dialog of this row, turns its picker to hh:mm and confirms. */
    private AppDriver pickTime(String row, int hour, int minute) {
        app.tap(row);
        android.widget.TimePicker picker = null;
        // Searches every window for the dialog's select_dt container; if more than one window has
        // it, the last found wins.
        for (View root : app.windows()) {
            View found = root.findViewById(app.id("select_dt"));
            if (found != null) {
                picker = findPicker(found);
            }
        }
        // The picker is set directly rather than scrolled, then the dialog's confirm button is
        // tapped.
        picker.setHour(hour);
        picker.setMinute(minute);
        return app.tapText("确定");
    }

    /**
     * Depth-first; returns the first TimePicker found, or null.
     */
    private static android.widget.TimePicker findPicker(View v) {
        if (v instanceof android.widget.TimePicker) {
            return (android.widget.TimePicker) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                android.widget.TimePicker p = findPicker(((ViewGroup) v).getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    /** Ticks the check box of the tree row with this text. */
    private void checkRow(String text, String box) {
        for (View root : app.windows()) {
            View row = find(root, text);
            // Climbs from the matching text to the first ancestor that contains the check box,
            // which is the tree row.
            while (row != null && row.findViewById(app.id(box)) == null) {
                row = (View) row.getParent();
            }
            if (row != null) {
                row.findViewById(app.id(box)).performClick();
                app.settle();
                return;
            }
        }
        // Reached only if no window has the text.
        throw new IllegalStateException("no row " + text);
    }

    private void longTapText(String text) {
        for (View root : app.windows()) {
            View found = find(root, text);
            if (found != null) {
                View item = found;
                // Climbs to the direct child of the RecyclerView, the item view, which gets the
                // long press instead of the text itself.
                while (!(item.getParent() instanceof android.support.v7.widget.RecyclerView)) {
                    item = (View) item.getParent();
                }
                item.performLongClick();
                app.settle();
                return;
            }
        }
        throw new IllegalStateException("no " + text);
    }

    private static View find(View v, String text) {
        // Exact text match; depth-first, so the first match in child order wins.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) {
            return v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), text);
                if (f != null) {
                    return f;
                }
            }
        }
        return null;
    }
}
