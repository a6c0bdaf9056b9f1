package com.evrerel.ercs.yqx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.ercs.biz.workreport.activity.ReportDetailActivity;
import com.evrerel.ercs.biz.workreport.activity.ReportMainActivity;
import com.evrerel.ercs.yqx.location.LocationDetailActivity;
import com.evrerel.ercs.yqx.main.activity.MainTabActivity;

import org.junit.Test;

/** Issue 9: work reports from the me tab's entries. */
public class WorkReportTest extends AppTest {

    /** A report 王五 (10003) sent to 李四 (10002), stored on the server. */
    private JSONObject seedReport(String title) {
        JSONObject r = new JSONObject();
        JSONArray reports = section("reports");
        r.put("workreportId", reports.size() + 1);
        r.put("corpId", 20001);
        r.put("fromUserId", 10003);
        r.put("fromUserName", "王五");
        r.put("toUserId", 10002);
        r.put("toUserName", "李四");
        r.put("title", title);
        r.put("content", "拜访了三家客户");
        r.put("created", System.currentTimeMillis());
        r.put("pictures", new JSONArray());
        r.put("location", "北京市朝阳区示例路1号");
        r.put("latitude", 39.99);
        r.put("longitude", 116.48);
        r.put("attachmentId", "");
        r.put("attachments", new JSONArray());
        r.put("attachmentNames", new JSONArray());
        reports.add(r);
        return r;
    }

    private JSONArray section(String name) {
        JSONObject all = backend.state.root.getJSONObject("workreport");
        if (all == null) {
            all = new JSONObject();
            all.put("reports", new JSONArray());
            all.put("msgs", new JSONArray());
            backend.state.root.put("workreport", all);
        }
        return all.getJSONArray(name);
    }

    private void openReports(String phone) {
        login(phone, "123456").await(MainTabActivity.class).tap("tab_me").tap("me_reports").await(ReportMainActivity.class);
    }

    @Test
    public void reportsToApproveAndMineAreListed() {
        seedReport("周报");
        openReports("13800000002");
        app.awaitText("暂无数据");
        app.tap("tv_report_tab_approve").awaitText("周报");
        app.destroyAll();
        app.launch().await(MainTabActivity.class);
    }

    @Test
    public void aReportOpensWithItsPlaceAndTakesComments() {
        seedReport("周报");
        openReports("13800000002");
        app.tap("tv_report_tab_approve").awaitText("周报").tapText("周报").await(ReportDetailActivity.class);
        app.awaitText("拜访了三家客户");
        app.tap("rl_report_detail_locationt_parent").await(LocationDetailActivity.class);
        app.back().await(ReportDetailActivity.class);
        app.type("et_dynamic_send_input", "收到，辛苦了");
        app.tap("btn_dynamic_send_send").awaitText("收到，辛苦了");
        assertEquals("收到，辛苦了", section("msgs").getJSONObject(0).getString("content"));
        assertEquals(10002, section("msgs").getJSONObject(0).getLongValue("userId"));
    }
}
