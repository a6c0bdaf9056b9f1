/*
 * Exercises work reports: listing them, reading one with pictures, place and attachments,
 * commenting with text, picture and voice, and creating one with its checks. Reports and comments
 * live in the backend state under workreport, as the JSON arrays reports and msgs. section creates
 * both arrays on first use. seedReport appends to reports, and tests read both arrays back to see
 * what the app sent. Any test that picks images must call pictures first. It writes PNG files,
 * fills IMAGES and registers MediaStoreProvider under the media authority, so the image chooser
 * lists those files. pick taps one chooser cell by adapter position.
 */
package com.evrerel.ercs.yqx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import android.widget.TextView;

import com.evrerel.ercs.base.chatinput.widget.DynamicSendView;
import com.evrerel.ercs.base.selector.view.SelectContactActivity;
import com.evrerel.ercs.base.sendimage.view.ImageChooserActivity;
import com.evrerel.ercs.base.sendimage.view.ImageShowActivity;
import com.evrerel.ercs.biz.workreport.activity.ReportAttachmentActivity;
import com.evrerel.ercs.biz.workreport.activity.ReportCreateActivity;
import com.evrerel.ercs.biz.workreport.activity.ReportDetailActivity;
import com.evrerel.ercs.biz.workreport.activity.ReportMainActivity;
import com.evrerel.ercs.biz.workreport.fragment.ReportListFragment;
import com.evrerel.ercs.biz.workreport.view.ClickMoreTextView;
import com.evrerel.ercs.tech.util.data.MD5;
import com.evrerel.ercs.tech.util.file.FileUtil;
import com.evrerel.ercs.yqx.location.GaoDeLocationActivity;
import com.evrerel.ercs.yqx.location.LocationDetailActivity;
import com.evrerel.ercs.yqx.main.activity.MainTabActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;

/** Work reports from the me tab's entries. */
public class WorkReportTest extends AppTest {

    /** A report 王五 (10003) sent to 李四 (10002), stored on the server. */
    private JSONObject seedReport(String title) {
        // The report is built as a JSON object and appended to the server's reports array.
        JSONObject r = new JSONObject();
        JSONArray reports = section("reports");
        // The id is the current array size plus one, so reports seeded in a row get ids 1, 2, 3 as
        // long as nothing is removed from the array.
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
        // An empty attachmentId and empty attachment arrays leave the report without attachments;
        // a test fills them where it needs some.
        r.put("attachmentId", "");
        r.put("attachments", new JSONArray());
        r.put("attachmentNames", new JSONArray());
        reports.add(r);
        // The returned object is the one stored in the array, so later puts by a test change the
        // stored report itself.
        return r;
    }

    private JSONArray section(String name) {
        JSONObject all = backend.state.root.getJSONObject("workreport");
        // Both arrays are created together on first use, so reports and msgs are never missing
        // afterwards; any other name still gives null from getJSONArray.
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
        // On the first tab the seeded report, sent to this user, does not appear, and the empty
        // text shows.
        app.awaitText("暂无数据");
        app.tap("tv_report_tab_approve").awaitText("周报");
        // a new one arrives: pulling the list down fetches it
        seedReport("月报");
        SwipeRefreshLayout swipe = null;
        // Each page of the activity is checked, and the swipe layout is taken from the one whose
        // type argument is Tab.MyApprove; if no page matches, swipe stays null.
        for (Fragment page : ((FragmentActivity) app.current()).getSupportFragmentManager().getFragments()) {
            if (page.getArguments().getSerializable(ReportListFragment.INTENT_ARGUMENT_TYPE) == ReportMainActivity.Tab.MyApprove) {
                swipe = (SwipeRefreshLayout) page.getView().findViewById(app.id("swipe"));
            }
        }
        // The refresh listener is read from the layout's mListener field and called directly,
        // doing what a pull-down would trigger.
        SwipeRefreshLayout.OnRefreshListener refresh = ReflectionHelpers.getField(swipe, "mListener");
        refresh.onRefresh();
        app.awaitText("月报");
    }

    @Test
    public void aReportShowsItsPicturesPlaceAndAttachmentsAndFoldsLongText() throws Exception {
        JSONObject report = seedReport("周报");
        // Five lines make the content long enough to fold.
        report.put("content", "第一行\n第二行\n第三行\n第四行\n第五行");
        report.getJSONArray("pictures").add("/upload/picture/1_visit.png");
        // Only the first report gets a picture and an attachment; the second clears its place and
        // zeroes its coordinates, so its detail screen answers with toasts instead.
        report.put("attachmentId", "workreport_000000000000000001");
        report.getJSONArray("attachments").add("/skydisk/rest/files/download/1");
        JSONObject daily = seedReport("日报");
        daily.put("location", "");
        daily.put("latitude", 0);
        daily.put("longitude", 0);
        openReports("13800000002");
        app.tap("tv_report_tab_approve").awaitText("周报").tapText("周报").await(ReportDetailActivity.class);
        app.awaitText("1个附件");

        // five lines fold to three until the arrow is tapped
        ClickMoreTextView text = (ClickMoreTextView) app.view("tv_report_detail_info");
        TextView content = find(text, TextView.class);
        android.widget.ImageView arrow = find(text, android.widget.ImageView.class);
        app.until(() -> arrow.getVisibility() == android.view.View.VISIBLE);
        // Folded, the maximum height is three line heights; with a line height of 20 this gives
        // 60.
        assertEquals(content.getLineHeight() * 3, content.getMaxHeight());
        arrow.performClick();
        // The clock is moved forward before the unfolded height is read.
        app.advance(400);
        // Unfolded, the maximum height covers every line; five lines at 20 give 100.
        assertEquals(content.getLineHeight() * content.getLineCount(), content.getMaxHeight());

        RecyclerView pictures = (RecyclerView) app.view("rv_report_detail_img");
        pictures.findViewHolderForAdapterPosition(0).itemView.performClick();
        app.settle().await(ImageShowActivity.class);
        app.back().await(ReportDetailActivity.class);
        app.tap("rl_report_detail_locationt_parent").await(LocationDetailActivity.class);
        app.back().await(ReportDetailActivity.class);
        app.tap("rl_report_detail_attachment_parent").await(ReportAttachmentActivity.class);
        app.back().await(ReportDetailActivity.class).back().await(ReportMainActivity.class);

        // With no attachments and no position, both entries only toast instead of opening a
        // screen.
        app.tapText("日报").await(ReportDetailActivity.class).awaitText("0个附件");
        app.tap("rl_report_detail_attachment_parent");
        assertEquals("暂无附件", app.lastToast());
        app.tap("rl_report_detail_locationt_parent");
        assertEquals("暂无位置信息", app.lastToast());
    }

    /**
     * Looks only at direct children and returns the first one of the given type; throws
     * IllegalStateException when none matches.
     */
    private static <T extends android.view.View> T find(android.view.ViewGroup group, Class<T> type) {
        for (int i = 0; i < group.getChildCount(); i++) {
            if (type.isInstance(group.getChildAt(i))) {
                return type.cast(group.getChildAt(i));
            }
        }
        throw new IllegalStateException("no " + type);
    }

    @Test
    public void commentsOfTextPictureAndVoiceAreSentAndOthersShowOnReopening() throws Exception {
        pictures(1);
        seedReport("周报");
        openReports("13800000002");
        app.tap("tv_report_tab_approve").awaitText("周报").tapText("周报").await(ReportDetailActivity.class);
        app.type("et_dynamic_send_input", "收到，辛苦了");
        app.tap("btn_dynamic_send_send").awaitText("收到，辛苦了");
        // The text comment is the first and only entry in msgs at this point, and its author must
        // be the logged-in user 10002.
        JSONObject text = section("msgs").getJSONObject(0);
        assertEquals("收到，辛苦了", text.getString("content"));
        assertEquals(10002, text.getLongValue("userId"));

        app.tap("btn_dynamic_send_more").tapText("图片").await(ImageChooserActivity.class);
        pick(0);
        app.await(ReportDetailActivity.class);
        app.until(() -> section("msgs").size() == 2);
        // The content is passed as the failure message, so a failing check shows what was stored.
        assertTrue(section("msgs").getJSONObject(1).getString("content"), section("msgs").getJSONObject(1).getString("content").contains("/upload/picture/"));

        // a recording, as the microphone would leave it, handed over by the input bar
        java.io.File voice = new java.io.File(RuntimeEnvironment.getApplication().getCacheDir(), "voice.amr");
        // Only the file length is compared later, so these six bytes are enough.
        java.nio.file.Files.write(voice.toPath(), new byte[]{'#', '!', 'A', 'M', 'R', '\n'});
        DynamicSendView bar = (DynamicSendView) app.view("dynamic_send_dsv");
        DynamicSendView.OnDynamicSendListener listener = ReflectionHelpers.getField(bar, "mListener");
        // The listener gets 75 seconds, but the stored length is 60, the value the app keeps for
        // this clip.
        listener.onVoiceSend(voice.getAbsolutePath(), 75);
        app.until(() -> section("msgs").size() == 3);
        assertEquals(60, section("msgs").getJSONObject(2).getIntValue("time"));
        // tapping it fetches the clip to the voice cache and plays it
        java.io.File cached = new java.io.File(FileUtil.ACCOUNT_VOICE, MD5.Md5(section("msgs").getJSONObject(2).getString("content")) + ".amr");
        // Gives the shadow media player a 60000 ms clip at the cached path, so playback of that
        // file can start.
        org.robolectric.shadows.ShadowMediaPlayer.addMediaInfo(org.robolectric.shadows.util.DataSource.toDataSource(cached.getAbsolutePath()),
                new org.robolectric.shadows.ShadowMediaPlayer.MediaInfo(60000, 0));
        android.hardware.SensorManager sensors = (android.hardware.SensorManager) app.current().getSystemService(Context.SENSOR_SERVICE);
        // The proximity sensor is added before the tap, so it exists when playback starts.
        shadowOf(sensors).addSensor(org.robolectric.shadows.ShadowSensor.newInstance(android.hardware.Sensor.TYPE_PROXIMITY));
        app.awaitText("60\"").tapText("60\"");
        app.until(cached::exists);
        assertEquals(voice.length(), cached.length());
        // held to the ear the screen goes dark, taken away it lights again
        android.os.PowerManager.WakeLock ear = ReflectionHelpers.getField(com.evrerel.ercs.base.chatinput.util.VoicePlayer.getInstance(app.current()), "localWakeLock");
        android.hardware.Sensor proximity = sensors.getDefaultSensor(android.hardware.Sensor.TYPE_PROXIMITY);
        // A reading of 0 must take the wake lock and a reading of 5 must release it.
        shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder(proximity, new float[]{0}).build());
        assertTrue(ear.isHeld());
        shadowOf(sensors).sendSensorEventToListeners(org.robolectric.shadows.SensorEventBuilder.newBuilder(proximity, new float[]{5}).build());
        assertFalse(ear.isHeld());

        // 王五 answers; reopening the report shows it
        JSONObject reply = (JSONObject) text.clone();
        reply.put("messageId", 4);
        reply.put("userId", 10003);
        reply.put("userName", "王五");
        reply.put("content", "好的");
        section("msgs").add(reply);
        // The reply is added on the server only, so it shows only because reopening the report
        // loads msgs again.
        app.back().await(ReportMainActivity.class).tapText("周报").await(ReportDetailActivity.class).awaitText("好的");
    }

    @Test
    public void aReportIsCheckedThenSentWithApproverPictureAndPlace() throws Exception {
        pictures(1);
        // User 13800000003 writes the report, and the approver chosen below is 10002.
        login("13800000003", "123456").await(MainTabActivity.class).tap("tab_me").tap("me_report_create")
                .await(ReportCreateActivity.class);
        // The checks run in order, title, then content, then approver, and each one stops the
        // submit until it is satisfied.
        app.tap("btn_report_create_submit").awaitText("标题不能为空");
        app.type("et_report_create_title", "拜访周报");
        app.tap("btn_report_create_submit").awaitText("内容不能为空");
        // The emoji, given as a surrogate pair, is dropped from the input, and only the Chinese
        // text remains.
        app.type("et_report_create_content", "拜访了三家客户\uD83D\uDE00");
        assertEquals("拜访了三家客户", app.text("et_report_create_content"));
        app.tap("btn_report_create_submit").awaitText("审批人不能为空");

        app.tap("rl_msg_detail_item").await(SelectContactActivity.class);
        app.tapText("李四").tapText("张三");
        // Only one approver may be chosen, so the second tap is refused with a toast.
        assertEquals("最多只能选择1人", app.lastToast());
        app.tap("btn_select_contact_confirm").await(ReportCreateActivity.class).awaitText("李四");
        app.tap("iv_report_create_take_pic").await(ImageChooserActivity.class);
        app.tap("tv_image_chooser_dir_name").tapText("Camera");
        pick(0);
        app.tap("btn_image_chooser_confirm").await(ReportCreateActivity.class);
        app.tap("fl_report_create_location_parent").await(GaoDeLocationActivity.class);
        app.until(() -> app.view("btn_location_send").isEnabled());
        app.tap("btn_location_send").await(ReportCreateActivity.class).awaitText("北京市朝阳区示例路1号");

        // the camera comes back without a picture
        app.tap("iv_report_create_take_photo");
        // An OK result with an empty intent, and no file at the output path, gives the photo
        // error; the report can still be sent afterwards.
        shadowOf(app.current()).receiveResult(app.lastExternalIntent(), Activity.RESULT_OK, new Intent());
        app.settle().awaitText("照片拍摄出错无法发送，请检查权限或稍后再试!");
        app.tap("btn_report_create_submit").awaitText("上报成功");
        JSONObject sent = section("reports").getJSONObject(0);
        assertEquals("拜访周报", sent.getString("title"));
        assertEquals(10002, sent.getLongValue("toUserId"));
        // Exactly one picture is sent, the one picked from the chooser.
        assertEquals(1, sent.getJSONArray("pictures").size());
        assertEquals("北京市朝阳区示例路1号", sent.getString("location"));
    }

    @Test
    public void aPictureNotUploadedIsConfirmedBeforeTheReportIsSent() throws Exception {
        pictures(1);
        login("13800000003", "123456").await(MainTabActivity.class).tap("tab_me").tap("me_report_create")
                .await(ReportCreateActivity.class);
        // the device turns while the leave question is open: the screen stays, the question goes
        app.back().awaitText("确定取消创建工作上报?");
        // Rotating recreates the activity, and the leave question is not shown again.
        app.rotate().await(ReportCreateActivity.class);
        assertFalse(app.texts().contains("确定取消创建工作上报?"));
        app.type("et_report_create_title", "日报");
        app.type("et_report_create_content", "整理客户资料");
        app.tap("rl_msg_detail_item").await(SelectContactActivity.class).tapText("李四");
        app.tap("btn_select_contact_confirm").await(ReportCreateActivity.class);
        app.tap("iv_report_create_take_pic").await(ImageChooserActivity.class);
        app.tap("tv_image_chooser_dir_name").tapText("Camera");
        pick(0);
        // the file server is out of reach: the picture's upload fails
        ((com.sun.net.httpserver.HttpServer) ReflectionHelpers.getField(backend, "http")).stop(0);
        app.tap("btn_image_chooser_confirm").await(ReportCreateActivity.class);
        app.until(() -> app.shown("btn_msg_image_load_fail"));

        // Cancel sends nothing; the second attempt, with continue, sends the report without
        // waiting for the picture.
        app.tap("btn_report_create_submit").awaitText("图片尚未上传完成，是否要继续提交?").tapText("取消");
        assertTrue(section("reports").isEmpty());
        app.tap("btn_report_create_submit").awaitText("图片尚未上传完成，是否要继续提交?").tapText("继续提交");
        app.awaitText("上报成功");
        assertEquals("日报", section("reports").getJSONObject(0).getString("title"));
    }

    @Test
    public void theFormLimitsTheTitleAndTheImagesAndNeedsTheNetwork() throws Exception {
        // Seven pictures: the last is copied as the camera's photo, and the chooser offers the
        // first six.
        pictures(7);
        login("13800000003", "123456").await(MainTabActivity.class).tap("tab_me").tap("me_report_create")
                .await(ReportCreateActivity.class);
        // Eleven characters are typed; the title keeps the first ten and a toast warns.
        app.type("et_report_create_title", "一二三四五六七八九十多");
        assertEquals("最多只能输入10个字", app.lastToast());
        assertEquals("一二三四五六七八九十", app.text("et_report_create_title"));

        // a photo from the camera, then five from the gallery: the camera is refused past six
        app.tap("iv_report_create_take_photo");
        Intent capture = app.lastExternalIntent();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.getAction());
        // The capture intent's output URI is where the app reads the photo, so the seventh image
        // is written there before the result is returned.
        android.net.Uri output = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        java.nio.file.Files.copy(new java.io.File(IMAGES.get(6)).toPath(), new java.io.File(output.getPath()).toPath());
        shadowOf(app.current()).receiveResult(capture, Activity.RESULT_OK, new Intent());
        app.settle();
        // With one photo already taken, the chooser allows five more, giving a total of six.
        app.tap("iv_report_create_take_pic").await(ImageChooserActivity.class).awaitText("选择(0/5)");
        for (int i = 0; i < 6; i++) {
            // Six picks: the sixth is refused with the five-image toast.
            pick(i);
        }
        assertEquals("最多只能选择5张图片", app.lastToast());
        app.tap("btn_image_chooser_confirm").await(ReportCreateActivity.class);
        // With six pictures already, the camera is refused.
        app.tap("iv_report_create_take_photo");
        assertEquals("图片最多只能上传6张", app.lastToast());

        app.type("et_report_create_content", "内容");
        ConnectivityManager network = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, submit stops at the network check and the server gets no report.
        shadowOf(network).setActiveNetworkInfo(null);
        app.tap("btn_report_create_submit");
        assertEquals("网络连接失败，请检查网络后再试", app.lastToast());
        assertTrue(section("reports").isEmpty());
    }

    /** The device's pictures as the media store lists them: n images in the folder Camera. */
    private static final List<String> IMAGES = new ArrayList<>();

    /** The media store of the device: one _data column of image paths. */
    public static class MediaStoreProvider extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"_data"});
            for (String path : IMAGES) {
                cursor.addRow(new Object[]{path});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every uri reports the type image/png.
            return "image/png";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    static void pictures(int count) throws java.io.IOException {
        // Each call gets a new temporary folder with a Camera subfolder, which is the folder name
        // the tests pick in the chooser.
        java.io.File dir = new java.io.File(java.nio.file.Files.createTempDirectory("dcim").toFile(), "Camera");
        dir.mkdirs();
        // Clearing first means the list holds exactly this call's count of images.
        IMAGES.clear();
        for (int i = 0; i < count; i++) {
            java.io.File file = new java.io.File(dir, "p" + i + ".png");
            // Each picture is a 4 by 4 ARGB bitmap written as a PNG file.
            android.graphics.Bitmap bitmap = android.graphics.Bitmap.createBitmap(4, 4, android.graphics.Bitmap.Config.ARGB_8888);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(file)) {
                bitmap.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            IMAGES.add(file.getAbsolutePath());
        }
        // Registers the provider under the media authority, so media store queries reach
        // MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
        // the user has allowed the app to locate the device
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION);
    }

    private void pick(int position) {
        RecyclerView images = (RecyclerView) app.view("rv_image_chooser");
        // The holder is looked up among the laid-out items, so the position must currently be on
        // screen; the click is then let settle.
        images.findViewHolderForAdapterPosition(position).itemView.performClick();
        app.settle();
    }
}
