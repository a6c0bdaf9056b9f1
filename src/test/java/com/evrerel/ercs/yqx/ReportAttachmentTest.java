package com.evrerel.ercs.yqx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.evrerel.ercs.biz.skydisk.activity.BaseDiskActivity;
import com.evrerel.ercs.biz.skydisk.activity.FileChooseActivity;
import com.evrerel.ercs.biz.skydisk.bean.SkyDisk;
import com.evrerel.ercs.biz.workreport.activity.ReportAttachmentActivity;
import com.evrerel.ercs.yqx.main.activity.MainTabActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/** Work-report attachments: pick a file, it uploads to the sky disk, is listed, opened and deleted. */
public class ReportAttachmentTest extends AppTest {

    private static final String DISK_ID = "workreport_000000000000000001";

    /** The sky-disk files of the disk id as the backend stand-in lists them (corp 20001). */
    private JSONArray serverFiles() throws Exception {
        String http = backend.apiHost().replaceAll(":(\\d+)$", "");
        int port = Integer.parseInt(backend.apiHost().replaceAll("^.*:", "")) + 1;
        HttpURLConnection conn = (HttpURLConnection) new URL(http + ":" + port
                + "/skydisk/rest/corps/20001/files?taskId=" + DISK_ID).openConnection();
        try (InputStream in = conn.getInputStream()) {
            return JSON.parseArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }

    @Test
    public void uploadListOpenAndDeleteAFile() throws Exception {
        File note = new File(Environment.getExternalStorageDirectory(), "周报.txt");
        note.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(note)) {
            out.write("本周完成了考勤模块".getBytes(StandardCharsets.UTF_8));
        }
        login("13800000002", "123456");
        app.await(MainTabActivity.class);
        Activity main = app.current();

        // as the report form opens it: the choose dialog at once
        ReportAttachmentActivity.forCreate(main, DISK_ID, "附件", 37778);
        app.await(ReportAttachmentActivity.class).awaitText("选择文件").tapText("选择文件");
        app.await(FileChooseActivity.class).tapText("周报.txt").tap("btn_file_choose_ok");
        app.await(ReportAttachmentActivity.class);

        // the upload ends with the server's entry: the creator's name
        app.until(() -> app.texts().stream().anyMatch(t -> t.contains("李四")));
        JSONArray files = serverFiles();
        assertEquals(1, files.size());
        assertEquals("周报.txt", files.getJSONObject(0).getString("filename"));
        assertEquals(note.length(), files.getJSONObject(0).getLongValue("sizeLong"));

        // a text file opens in the preview, fetched from the server
        app.tapText("周报.txt").awaitText("本周完成了考勤模块");
        app.back().await(ReportAttachmentActivity.class);

        // pull to refresh lists it from the server
        ((BaseDiskActivity) app.current()).onRefresh();
        app.settle().awaitText("周报.txt");

        app.tap("iv_skydisk_delete").awaitText("删除").tapText("删除");
        app.until(() -> !app.texts().contains("周报.txt"));
        assertEquals(0, serverFiles().size());

        // back hands the list to the caller
        Activity attach = app.current();
        app.back();
        assertEquals(Activity.RESULT_OK, shadowOf(attach).getResultCode());
        ArrayList<SkyDisk> list = (ArrayList<SkyDisk>) shadowOf(attach).getResultIntent()
                .getSerializableExtra(BaseDiskActivity.RESULT_FILE_LIST);
        assertTrue(list.isEmpty());
        assertFalse(shadowOf(attach).getResultIntent().getBooleanExtra(BaseDiskActivity.RESULT_FILE_ADD, true));
    }
}
