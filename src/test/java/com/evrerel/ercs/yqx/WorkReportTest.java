package com.evrerel.ercs.yqx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import android.Manifest;
import android.support.v7.widget.RecyclerView;

import com.evrerel.ercs.base.selector.view.SelectContactActivity;
import com.evrerel.ercs.base.sendimage.view.ImageChooserActivity;
import com.evrerel.ercs.biz.workreport.activity.ReportCreateActivity;
import com.evrerel.ercs.biz.workreport.activity.ReportDetailActivity;
import com.evrerel.ercs.biz.workreport.activity.ReportMainActivity;
import com.evrerel.ercs.yqx.location.GaoDeLocationActivity;
import com.evrerel.ercs.yqx.location.LocationDetailActivity;
import com.evrerel.ercs.yqx.main.activity.MainTabActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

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

    @Test
    public void aReportIsCheckedThenSentWithApproverPictureAndPlace() throws Exception {
        ImageChooserTest.IMAGES.clear();
        ImageChooserTest.IMAGES.add(png("visit.png"));
        Robolectric.setupContentProvider(ImageChooserTest.MediaStoreProvider.class, "media");
        // the user has allowed the app to locate the device
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
        login("13800000003", "123456").await(MainTabActivity.class).tap("tab_me").tap("me_report_create")
                .await(ReportCreateActivity.class);
        app.tap("btn_report_create_submit").awaitText("标题不能为空");
        app.type("et_report_create_title", "拜访周报");
        app.tap("btn_report_create_submit").awaitText("内容不能为空");
        app.type("et_report_create_content", "拜访了三家客户\uD83D\uDE00");
        assertEquals("拜访了三家客户", app.text("et_report_create_content"));
        app.tap("btn_report_create_submit").awaitText("审批人不能为空");

        app.tap("rl_msg_detail_item").await(SelectContactActivity.class);
        app.tapText("李四").tap("btn_select_contact_confirm").await(ReportCreateActivity.class).awaitText("李四");
        app.tap("iv_report_create_take_pic").await(ImageChooserActivity.class);
        RecyclerView images = (RecyclerView) app.view("rv_image_chooser");
        images.findViewHolderForAdapterPosition(0).itemView.performClick();
        app.tap("btn_image_chooser_confirm").await(ReportCreateActivity.class);
        app.tap("fl_report_create_location_parent").await(GaoDeLocationActivity.class);
        app.until(() -> app.view("btn_location_send").isEnabled());
        app.tap("btn_location_send").await(ReportCreateActivity.class).awaitText("北京市朝阳区示例路1号");

        app.tap("btn_report_create_submit").awaitText("上报成功");
        JSONObject sent = section("reports").getJSONObject(0);
        assertEquals("拜访周报", sent.getString("title"));
        assertEquals(10002, sent.getLongValue("toUserId"));
        assertEquals(1, sent.getJSONArray("pictures").size());
        assertEquals("北京市朝阳区示例路1号", sent.getString("location"));
    }

    private static String png(String name) throws java.io.IOException {
        java.io.File dir = java.nio.file.Files.createTempDirectory("dcim").toFile();
        java.io.File file = new java.io.File(dir, name);
        android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
            bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }
}
