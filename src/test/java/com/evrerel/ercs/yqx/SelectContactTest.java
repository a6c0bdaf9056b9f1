package com.evrerel.ercs.yqx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.evrerel.ercs.base.selector.view.SelectContactActivity;
import com.evrerel.ercs.biz.mediator.base.MediatorHelper;
import com.evrerel.ercs.biz.mediator.base.module.ISelector;
import com.evrerel.ercs.tech.db.bean.Contact;
import com.evrerel.ercs.yqx.main.activity.MainTabActivity;

import org.junit.Test;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The contact selector as the work report's approver picker opens it: type 101, limit 1, not oneself. */
public class SelectContactTest extends AppTest {
    private final List<Object> picked = new ArrayList<>();
    private int pickedType;

    /** Logs in as 李四 (enterprise with 张三 and 王五) and opens the selector from the screen in front. */
    private SelectContactActivity open(ArrayList<String> already) {
        login("13800000002", "123456").await(MainTabActivity.class);
        ISelector selector = MediatorHelper.getModuleApi(ISelector.class);
        // the same callback as ReportMemberGridViewAdapter's: take the contacts, close the selector
        selector.setCallback(new ISelector.Callback() {
            @Override
            public void onSelected(Activity context, int type, List<?> users, List<?> depts, List<?> orgs) {
                pickedType = type;
                picked.addAll(users);
                context.finish();
            }
        });
        selector.startSelectContactActivityByType(app.current(), 101, already, "选择联系人", 1, true);
        app.await(SelectContactActivity.class);
        return (SelectContactActivity) app.current();
    }

    @Test
    public void picksOneColleagueAndReturnsHim() {
        SelectContactActivity activity = open(new ArrayList<String>());
        assertEquals("选择联系人", app.text("tv_select_contact_title"));
        assertTrue(app.texts().contains("张三"));
        assertTrue(app.texts().contains("工程师"));
        assertFalse(app.texts().contains("李四"));

        app.tapText("张三");
        assertEquals("确定(1/1)", app.text("btn_select_contact_confirm"));
        app.tapText("王五");
        assertEquals("最多只能选择1人", app.lastToast());
        assertEquals("确定(1/1)", app.text("btn_select_contact_confirm"));

        app.tap("btn_select_contact_confirm");
        assertEquals(101, pickedType);
        assertEquals(1, picked.size());
        assertEquals(Long.valueOf(10001L), ((Contact) picked.get(0)).getUid());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void theApproverAlreadyChosenCountsToTheLimit() {
        open(new ArrayList<>(Arrays.asList("10001")));
        assertEquals("确定(1/1)", app.text("btn_select_contact_confirm"));
        app.tapText("王五");
        assertEquals("最多只能选择1人", app.lastToast());
        app.tap("btn_select_contact_confirm");
        assertTrue(picked.isEmpty());
    }
}
