/*
 * Tests the work-flow timeline of user 13800000003, whose day items come from the backend state's
 * workflow items array. It also covers personal reminders and the routes to the conference and
 * movement screens. row scrolls the timeline one position at a time to find a row by its title.
 * delete long-presses that row and picks the delete action. item reads a backend item by
 * workflowId, so tests can check the server's copy or change it. Taking an item out of the backend
 * array before an action, and putting it back after, makes the server first refuse and then
 * accept.
 */
package com.evrerel.ercs.yqx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.cmcc.selrilin.proto.outer.Workreport;
import com.evrerel.ercs.biz.chat.utils.MsgUtils;
import com.evrerel.ercs.biz.conferencenotice.activity.ConfAssistantConversationActivity;
import com.evrerel.ercs.biz.conferencenotice.activity.ConfAssistantDetailActivity;
import com.evrerel.ercs.biz.conferencenotice.activity.CreateConfAssistantActivity;
import com.evrerel.ercs.biz.mediator.activityrouter.LCRouters;
import com.evrerel.ercs.biz.movement.activity.MMMainActivity;
import com.evrerel.ercs.biz.todo.activity.TaskActivity;
import com.evrerel.ercs.biz.workreport.activity.ReportDetailActivity;
import com.evrerel.ercs.tech.db.DbConstants;
import com.evrerel.ercs.yqx.discover.activity.RcsPlugActivity;
import com.evrerel.ercs.yqx.main.activity.MainTabActivity;
import com.evrerel.ercs.yqx.message.activity.WorkFlowActivity;
import com.evrerel.ercs.yqx.reminder.PersonalReminderActivity;
import com.evrerel.ercs.yqx.reminder.PersonalReminderDetailActivity;

import org.junit.Test;

import java.util.Calendar;

import backend.WorkreportService;

/** The work-flow timeline of a day (王五's seeded items), personal reminders, the conference routes. */
public class WorkflowTest extends AppTest {

    private void openTimeline() {
        login("13800000003", "123456").await(MainTabActivity.class).tap("tab_me").tap("me_workflow").await(WorkFlowActivity.class);
        // Waiting for this title makes sure the day's items are loaded before any row is searched.
        app.awaitText("整理客户资料");
    }

    /** The row of the timeline whose title reads this (scrolled to), null when none. */
    private View row(String title) {
        RecyclerView list = (RecyclerView) app.view("rv_workflow");
        for (int p = 0; p < list.getAdapter().getItemCount(); p++) {
            // Only laid-out children can be searched, so each position is scrolled to and the main
            // looper is idled to lay it out. Then the visible children are checked, and the first
            // title match is returned.
            list.scrollToPosition(p);
            shadowOf(android.os.Looper.getMainLooper()).idle();
            for (int i = 0; i < list.getChildCount(); i++) {
                View item = list.getChildAt(i);
                if (title.contentEquals(((TextView) item.findViewById(app.id("tv_work_info_title"))).getText())) {
                    return item;
                }
            }
        }
        return null;
    }

    private void delete(String title) {
        row(title).findViewById(app.id("rl_work_conv_list_item")).performLongClick();
        app.settle().tapText("删除工作流");
    }

    private JSONArray items() {
        // This is the server's live array, so removing or adding items here changes what the
        // server answers next.
        return backend.state.root.getJSONObject("workflow").getJSONArray("items");
    }

    private JSONObject item(long id) {
        for (Object o : items()) {
            // Returns the first item whose workflowId matches, or null when none does.
            if (((JSONObject) o).getLongValue("workflowId") == id) {
                return (JSONObject) o;
            }
        }
        return null;
    }

    private void openRow(String title, Class<? extends android.app.Activity> screen) {
        row(title).findViewById(app.id("rl_work_conv_list_item")).performClick();
        app.settle().await(screen);
    }

    @Test
    public void eachItemOpensWhereItPoints() {
        // the report item names report 1: 王五 sends it first
        WorkreportService.report(backend, Workreport.WorkreportAction.newBuilder().setCorpId(20001).setFromUserId(10003)
                .setToUserId(10002).setTitle("外勤日报").setContent("拜访了两家客户").build());
        openTimeline();
        assertEquals(View.VISIBLE, row("整理客户资料").findViewById(app.id("iv_work_info_dot")).getVisibility());
        assertEquals(View.VISIBLE, row("请假申请").findViewById(app.id("iv_work_info_state")).getVisibility());
        // no stored task 1: the task list; the tap clears the red point on the server
        openRow("整理客户资料", TaskActivity.class);
        app.awaitText("暂无数据");
        // Tapping the task item must clear redPoint on server item 1, checked on the backend copy.
        app.until(() -> !item(1).getBooleanValue("redPoint"));
        app.back().await(WorkFlowActivity.class);
        openRow("请假申请", RcsPlugActivity.class);
        assertEquals("https://example.com/approval?id=1&viewType=1", shadowOf((WebView) app.view("wv_plug")).getLastLoadedUrl());
        app.back().await(WorkFlowActivity.class);
        openRow("元旦放假通知", RcsPlugActivity.class);
        assertEquals("https://example.com/notice?id=1", shadowOf((WebView) app.view("wv_plug")).getLastLoadedUrl());
        // The notice page must take its title from its item.
        assertEquals("公司公告", app.current().getTitle());
        app.back().await(WorkFlowActivity.class);
        openRow("周例会", ConfAssistantDetailActivity.class);
        app.awaitText("本周工作总结");
        app.back().await(WorkFlowActivity.class);
        openRow("给客户回电话", PersonalReminderDetailActivity.class);
        app.awaitText("给客户回电话");
        app.back().await(WorkFlowActivity.class);
        openRow("外勤日报", ReportDetailActivity.class);
        app.awaitText("拜访了两家客户");
        app.back().await(WorkFlowActivity.class);
        // attendance: the main tab's attendance page
        openRow("下班别忘了打卡", MainTabActivity.class);
        assertTrue(app.shown("btn_sign_in"));
    }

    @Test
    public void removingHidesAnItemLocallyAndDeletesAReminderOnTheServer() {
        openTimeline();
        delete("元旦放假通知");
        // Deleting a notice only hides it here; the server still holds item 4.
        assertEquals(null, row("元旦放假通知"));
        assertTrue(item(4) != null);
        // a failed server delete keeps the reminder
        JSONObject reminder = item(5);
        // With reminder 5 gone from the server, the delete fails and the row stays. Once it is put
        // back, a second delete removes it from both the screen and the server.
        items().remove(reminder);
        delete("给客户回电话");
        app.awaitText("删除失败，请稍后重试");
        assertTrue(row("给客户回电话") != null);
        items().add(reminder);
        delete("给客户回电话");
        app.until(() -> row("给客户回电话") == null);
        assertEquals(null, item(5));
        // the hidden notice stays hidden when the day is fetched again
        app.back().await(MainTabActivity.class).tap("me_workflow").await(WorkFlowActivity.class).awaitText("整理客户资料");
        // The hidden notice must stay hidden after the day is fetched again.
        assertEquals(null, row("元旦放假通知"));
    }

    @Test
    public void aReminderIsAddedOnTheChosenDayEditedAndChecked() {
        openTimeline();
        Calendar today = Calendar.getInstance();
        // Picks a day of this month other than today: day 1, or day 2 when today is the 1st.
        int other = today.get(Calendar.DAY_OF_MONTH) == 1 ? 2 : 1;
        GridView month = (GridView) app.view("gv_workflow_month");
        // Cells are looked up as day minus one, so the grid's first child is taken as day 1.
        View todayCell = month.getChildAt(today.get(Calendar.DAY_OF_MONTH) - 1);
        app.until(() -> todayCell.findViewById(app.id("iv_workflow_day_dot")).getVisibility() == View.VISIBLE);
        assertFalse(month.getChildAt(other - 1).findViewById(app.id("iv_workflow_day_dot")).isShown());
        app.tapText(String.valueOf(other));
        // The header reads year, then Calendar's zero-based month plus one, then the chosen day.
        assertEquals(today.get(Calendar.YEAR) + "年" + (today.get(Calendar.MONTH) + 1) + "月" + other + "日", app.text("tv_workflow_date"));
        assertEquals(null, row("外勤日报"));

        app.tap("btn_workflow_add_reminder").await(PersonalReminderActivity.class);
        app.tap("btn_reminder_save");
        assertEquals("请输入提醒内容", app.lastToast());
        app.type("et_reminder_title", "周报").type("et_reminder_content", "下班前提交周报").tap("btn_reminder_save");
        app.await(WorkFlowActivity.class).awaitText("下班前提交周报");
        // The new reminder is the last entry of the server array, and its time must fall on the
        // chosen day.
        JSONObject added = (JSONObject) items().get(items().size() - 1);
        assertEquals("周报", added.getString("title"));
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(added.getLongValue("time"));
        assertEquals(other, at.get(Calendar.DAY_OF_MONTH));
        app.until(() -> ((GridView) app.view("gv_workflow_month")).getChildAt(other - 1)
                .findViewById(app.id("iv_workflow_day_dot")).getVisibility() == View.VISIBLE);

        // edit: the form comes with the content; the server refuses a reminder it no longer has
        app.tap("iv_work_info_edit").await(PersonalReminderActivity.class);
        assertEquals("下班前提交周报", app.text("et_reminder_content"));
        app.type("et_reminder_content", "明早提交周报").tap("btn_reminder_save");
        app.await(WorkFlowActivity.class).awaitText("明早提交周报");
        // added is the server's own object, so the edit shows in it directly.
        assertEquals("明早提交周报", added.getString("content"));
        // Removing the reminder from the server makes the next save fail, and the form stays open.
        items().remove(added);
        app.tap("iv_work_info_edit").await(PersonalReminderActivity.class).tap("btn_reminder_save");
        app.awaitText("保存失败，请稍后重试");
        assertTrue(app.current() instanceof PersonalReminderActivity);
    }

    @Test
    public void conferenceAndMovementRoutesOpenTheirScreens() {
        login("13800000003", "123456").await(MainTabActivity.class);
        // LCRouters.open must return true and open the create screen.
        assertTrue(LCRouters.open(app.current(), LCRouters.ModuleConfAssistant.CREATECONFACTIVITY));
        app.await(CreateConfAssistantActivity.class).tap("btn_conf_create");
        assertEquals("请输入会议主题", app.lastToast());
        app.type("et_conf_title", "客户拜访复盘").type("et_conf_address", "二楼").tap("btn_conf_create");
        app.await(MainTabActivity.class);
        assertTrue(LCRouters.open(app.current(), LCRouters.ModuleConfAssistant.CONVERSATIONACTIVITY));
        app.await(ConfAssistantConversationActivity.class).awaitText("客户拜访复盘");
        app.tapText("周例会").await(ConfAssistantDetailActivity.class).awaitText("本周工作总结");
        app.back().back().await(MainTabActivity.class);
        assertTrue(LCRouters.open(app.current(), LCRouters.ModuleMovement.MMMAINACTIVITY));
        app.await(MMMainActivity.class);
    }

    @Test
    public void aNoticeConversationIsNamedByTheCorpsNoticeApps() {
        login("13800000003", "123456").await(MainTabActivity.class);
        // the app has no source of notice conversations yet: one as the message store would hold it
        MsgUtils.createConvertionIfNoExits("1", DbConstants.ConversationDbContants.TYPE_NOTICE);
        app.tap("tab_contact").tap("tab_message").awaitText("公司公告");
    }
}
