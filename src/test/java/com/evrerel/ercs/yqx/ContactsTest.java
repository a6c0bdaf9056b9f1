package com.evrerel.ercs.yqx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.cmcc.selrilin.proto.outer.Workreport;
import com.evrerel.ercs.biz.chat.activity.ChatDetailActivity;
import com.evrerel.ercs.biz.chat.activity.MessageActivity2;
import com.evrerel.ercs.biz.contact.daohelper.ContactDaoHelper;
import com.evrerel.ercs.biz.contact.util.TextDrawable;
import com.evrerel.ercs.biz.workreport.activity.ReportMainActivity;
import com.evrerel.ercs.yqx.main.activity.MainTabActivity;

import org.junit.Test;

import java.util.Arrays;
import java.util.List;

import backend.WorkreportService;

/** Frequent contacts, contacts for other modules (avatars, visibility of numbers), the main action bar. */
public class ContactsTest extends AppTest {

    private JSONArray serverTop(long userId) {
        return backend.state.corp(20001).getJSONObject("topContacts").getJSONArray(String.valueOf(userId));
    }

    /** The texts of the contact tab's rows, name and second line. */
    private List<String> rows() {
        ListView list = (ListView) app.view("lv_contact_tab");
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            out.append(((TextView) row.findViewById(android.R.id.text1)).getText()).append('/')
                    .append(((TextView) row.findViewById(android.R.id.text2)).getText()).append(';');
        }
        return Arrays.asList(out.toString().split(";"));
    }

    private void longPressRow(int position) {
        ListView list = (ListView) app.view("lv_contact_tab");
        list.getOnItemLongClickListener().onItemLongClick(list, list.getChildAt(position), position, position);
        app.settle();
    }

    @Test
    public void frequentContactsAreFetchedSetAndCancelledFromTheContactTab() {
        // the server holds 王五 as 张三's frequent contact: fetched after the contact sync, listed first
        login("13800000001", "123456").awaitText("示例科技有限公司").tapText("示例科技有限公司").await(MainTabActivity.class);
        app.until(() -> ContactDaoHelper.getInstance().getContactByUid("10003") != null);
        app.tap("tab_contact").awaitText("常用联系人");
        assertEquals(Arrays.asList("王五/常用联系人", "李四/经理", "王五/销售", "张三/工程师"), rows());

        // set 李四: the server keeps it, the list shows it among the frequent ones
        longPressRow(1);
        app.tapText("设为常用联系人");
        app.until(() -> rows().size() == 5);
        assertEquals("已设为常用联系人", app.lastToast());
        assertEquals(Arrays.asList(10003L, 10002L), serverTop(10001).toJavaList(Long.class));
        assertEquals(Arrays.asList("李四/常用联系人", "王五/常用联系人"), rows().subList(0, 2));

        // 王五 was cancelled from another phone already (4204): cancelling here still counts and clears the row
        synchronized (backend.state) {
            serverTop(10001).remove(Long.valueOf(10003L));
        }
        longPressRow(1);
        app.tapText("取消常用联系人");
        app.until(() -> rows().size() == 4);
        assertEquals("已取消常用联系人", app.lastToast());
        assertEquals(Arrays.asList("李四/常用联系人", "李四/经理", "王五/销售", "张三/工程师"), rows());
        assertEquals(Arrays.asList(10002L), serverTop(10001).toJavaList(Long.class));
    }

    @Test
    public void otherModulesGetAvatarsAndTheDetailsShowOnlyTheNumbersTheViewerMaySee() {
        // the corp hides mobile numbers and mail except where the leader rule lets a level see a position
        backend.state.corp(20001).put("config", JSON.parseObject(
                "{\"longNumSee\": false, \"emailSee\": false, \"leaderVisibleRule\": {\"2\": [2, 3]}}"));
        backend.state.user(10002).put("vPermission", 2);
        backend.state.user(10001).put("rank", 2);
        backend.state.user(10003).put("rank", 1);
        WorkreportService.report(backend, Workreport.WorkreportAction.newBuilder().setCorpId(20001)
                .setFromUserId(10001).setToUserId(10002).setTitle("日报").setContent("完成接口联调").build());
        login("13800000002", "123456").await(MainTabActivity.class);
        app.until(() -> ContactDaoHelper.getInstance().getContactByUid("10003") != null);

        // a report's sender avatar comes through IHeader: the name drawn as a TextDrawable
        app.tap("tab_me").tap("me_reports").await(ReportMainActivity.class);
        app.tap("tv_report_tab_approve").awaitText("日报");
        assertTrue(((ImageView) app.view("head_iv")).getDrawable() instanceof TextDrawable);
        app.back().await(MainTabActivity.class);

        // 王五 (position 1) is a leader 李四's level may not see: only the short and fixed numbers show
        app.tap("tab_contact").tapText("王五").await(MessageActivity2.class);
        app.tap("rl_msg_list_title_bar_detail").await(ChatDetailActivity.class).awaitText("6003");
        assertFalse(app.texts().contains("13800000003"));
        assertFalse(app.texts().contains("wangwu@example.com"));
        app.back().await(MessageActivity2.class);
        app.back().await(MainTabActivity.class);
        // 张三 (position 2) he may see: everything
        app.tapText("张三").await(MessageActivity2.class);
        app.tap("rl_msg_list_title_bar_detail").await(ChatDetailActivity.class).awaitText("zhangsan@example.com");
        assertTrue(app.texts().containsAll(Arrays.asList("13800000001", "6001", "010-66000001")));
    }

    @Test
    public void theActionBarFollowsTheTabs() {
        login("13800000002", "123456").await(MainTabActivity.class);
        String[] tabs = {"tab_message", "tab_contact", "tab_call", "tab_me"};
        String[] titles = {"消息", "通讯录", "通话", "我"};
        // shown icons per tab: search, setting, add, arrow
        boolean[][] icons = {{true, false, true, false}, {true, true, true, false}, {false, false, false, true},
                {false, false, false, false}};
        String[] iconIds = {"actionbar_search", "actionbar_setting", "actionbar_add", "actionbar_arrow"};
        for (int t = 0; t < tabs.length; t++) {
            app.tap(tabs[t]);
            assertEquals(titles[t], app.text("actionbar_title"));
            for (int i = 0; i < iconIds.length; i++) {
                assertEquals(tabs[t] + " " + iconIds[i], icons[t][i], app.shown(iconIds[i]));
            }
            assertFalse(app.shown("actionbar_search_layout"));
        }
        app.tap("tab_attendance");
        assertFalse(app.shown("main_action_bar"));
    }
}
