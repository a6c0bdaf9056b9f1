package com.evrerel.ercs.yqx;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Environment;
import android.support.v7.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.evrerel.ercs.base.sendimage.view.ImageChooserActivity;
import com.evrerel.ercs.biz.skydisk.activity.BaseDiskActivity;
import com.evrerel.ercs.biz.skydisk.activity.FileChooseActivity;
import com.evrerel.ercs.biz.workreport.activity.ReportAttachmentActivity;
import com.evrerel.ercs.biz.workreport.activity.ReportCreateActivity;
import com.evrerel.ercs.yqx.main.activity.MainTabActivity;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/** Work-report attachments: pick a file, it uploads to the sky disk, is listed, opened and deleted. */
public class ReportAttachmentTest extends AppTest {

    /** The sky-disk files of the report's disk id as the backend stand-in lists them (corp 20001). */
    private JSONArray serverFiles(String diskId) throws Exception {
        String http = backend.apiHost().replaceAll(":(\\d+)$", "");
        int port = Integer.parseInt(backend.apiHost().replaceAll("^.*:", "")) + 1;
        HttpURLConnection conn = (HttpURLConnection) new URL(http + ":" + port
                + "/skydisk/rest/corps/20001/files?taskId=" + diskId).openConnection();
        try (InputStream in = conn.getInputStream()) {
            return JSON.parseArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    private File note(String name, String text) throws Exception {
        File note = new File(Environment.getExternalStorageDirectory(), name);
        note.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(note)) {
            out.write(text.getBytes(StandardCharsets.UTF_8));
        }
        return note;
    }

    @Test
    public void filesAreUploadedListedOpenedDeletedAndHandedToTheReport() throws Exception {
        File note = note("周报.txt", "本周完成了考勤模块");
        note("草稿.txt", "作废");
        login("13800000002", "123456").await(MainTabActivity.class).tap("tab_me").tap("me_report_create")
                .await(ReportCreateActivity.class);
        String diskId = ReflectionHelpers.getField(app.current(), "attachmentId");

        // no file yet: the attachment screen opens with the choose dialog
        app.tap("ll_report_create_attacnment_parent").await(ReportAttachmentActivity.class)
                .awaitText("选择文件").tapText("选择文件");
        app.await(FileChooseActivity.class).tapText("周报.txt").tapText("草稿.txt").tap("btn_file_choose_ok");
        app.await(ReportAttachmentActivity.class);

        // the uploads end with the server's entries: the creator's name
        app.until(() -> app.texts().stream().filter(t -> t.contains("李四")).count() == 2);
        JSONArray files = serverFiles(diskId);
        assertEquals(2, files.size());
        // the two uploads run side by side and may end in either order
        int weekly = "周报.txt".equals(files.getJSONObject(0).getString("filename")) ? 0 : 1;
        assertEquals(note.length(), files.getJSONObject(weekly).getLongValue("sizeLong"));

        // a text file opens in the preview, fetched from the server
        app.tapText("周报.txt").awaitText("本周完成了考勤模块");
        app.back().await(ReportAttachmentActivity.class);

        // pull to refresh lists them from the server
        ((BaseDiskActivity) app.current()).onRefresh();
        app.settle().awaitText("草稿.txt");

        app.tap("iv_skydisk_delete").awaitText("删除").tapText("删除");
        app.until(() -> app.texts().contains("周报.txt") != app.texts().contains("草稿.txt"));
        assertEquals(1, serverFiles(diskId).size());

        // a picture from the gallery through the add action
        WorkReportTest.pictures(1);
        shadowOf(app.current()).clickMenuItem(app.id("action_add"));
        app.settle().tapText("选择相片").await(ImageChooserActivity.class);
        ((RecyclerView) app.view("rv_image_chooser")).findViewHolderForAdapterPosition(0).itemView.performClick();
        app.tap("btn_image_chooser_confirm").await(ReportAttachmentActivity.class);
        app.until(() -> app.texts().stream().filter(t -> t.contains("李四")).count() == 2);
        assertEquals(2, serverFiles(diskId).size());

        // back hands the list to the report
        app.back().await(ReportCreateActivity.class).awaitText("共2个附件");
    }
}
