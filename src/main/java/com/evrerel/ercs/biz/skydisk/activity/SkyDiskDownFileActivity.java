/*
 * Shows one sky-disk entry passed in the Intent as a Serializable SkyDisk, with a single button
 * that downloads it and then opens it. onCreate first checks the save path: if a copy is already
 * there it goes straight to onDownloaded. Otherwise subclasses that return true from
 * downloadAtOnce start download immediately. Subclasses launch through start and extend
 * onDownloaded to show the content.
 */
package com.evrerel.ercs.biz.skydisk.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.evrerel.ercs.biz.skydisk.R;
import com.evrerel.ercs.biz.skydisk.bean.SkyDisk;
import com.evrerel.ercs.biz.skydisk.util.FileIntentUtil;
import com.evrerel.ercs.biz.skydisk.util.SkyDiskFileUtil;
import com.evrerel.ercs.tech.view.activity.BaseActivity;

import java.io.File;

/**
 * A sky-disk file that the app cannot show: its name and size, a button that downloads it, then
 * opens it with another app. The image and text screens extend it and show the file themselves.
 */
public class SkyDiskDownFileActivity extends BaseActivity {

    protected static final String INTENT_SKY_DISK = "sky_disk";

    protected SkyDisk skyDisk;
    protected Button downButton;
    protected ProgressBar progressBar;
    protected TextView infoView;
    /**
     * Non-null once a local copy is known; the button then opens it instead of downloading.
     */
    private File downloaded;

    public static void showActivity(Context context, SkyDisk skyDisk) {
        start(context, SkyDiskDownFileActivity.class, skyDisk);
    }

    /**
     * Shared launcher, so each subclass passes its own class under the same extra key.
     */
    protected static void start(Context context, Class<? extends SkyDiskDownFileActivity> cls, SkyDisk skyDisk) {
        Intent intent = new Intent(context, cls);
        intent.putExtra(INTENT_SKY_DISK, skyDisk);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_skydisk_down);
        // A SkyDisk extra is required, because the next lines read its fields.
        skyDisk = (SkyDisk) getIntent().getSerializableExtra(INTENT_SKY_DISK);
        setTitle(skyDisk.fileName);
        initNavigation(0, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.tv_skydisk_down_name)).setText(skyDisk.fileName);
        infoView = (TextView) findViewById(R.id.tv_skydisk_down_info);
        // The server's size text is preferred; without it the raw byte count is shown, e.g. 2048
        // gives '2048B'.
        infoView.setText(skyDisk.fileSize == null ? skyDisk.bytes + "B" : skyDisk.fileSize);
        progressBar = (ProgressBar) findViewById(R.id.pb_skydisk_down);
        downButton = (Button) findViewById(R.id.btn_skydisk_down);
        downButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (downloaded != null) {
                    FileIntentUtil.openFileIntent(downloaded, SkyDiskDownFileActivity.this);
                } else {
                    download();
                }
            }
        });
        // A copy already at the save path is reused, so the file is not fetched twice.
        File saved = new File(SkyDiskFileUtil.getFileSavePath(skyDisk));
        if (saved.exists()) {
            onDownloaded(saved);
        } else if (downloadAtOnce()) {
            download();
        }
    }

    /** The file screen waits for the button; the screens that show the file fetch it at once. */
    protected boolean downloadAtOnce() {
        return false;
    }

    private void download() {
        // The button stays disabled during the fetch so a second tap cannot start another
        // download; onFail and onDownloaded enable it again.
        downButton.setEnabled(false);
        progressBar.setVisibility(View.VISIBLE);
        SkyDiskFileUtil.download(skyDisk, new SkyDiskFileUtil.DownloadListener() {
            @Override
            public void onProgress(int percent) {
                progressBar.setProgress(percent);
                downButton.setText("下载中 " + percent + "%");
            }

            @Override
            public void onSuccess(File file) {
                // Results that arrive after the screen began finishing are dropped, so a closing
                // activity's views are not updated.
                if (!isFinishing()) {
                    onDownloaded(file);
                }
            }

            @Override
            public void onFail(String msg) {
                if (isFinishing()) {
                    return;
                }
                progressBar.setVisibility(View.GONE);
                downButton.setEnabled(true);
                downButton.setText("下载");
                Toast.makeText(SkyDiskDownFileActivity.this, "下载失败，请稍后再试", Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Both subclasses call this before showing content; it records the file so the button opens
     * it, and it hides the progress bar.
     */
    protected void onDownloaded(File file) {
        downloaded = file;
        progressBar.setVisibility(View.GONE);
        downButton.setEnabled(true);
        downButton.setText("打开");
    }
}
