/*
 * Previews a sky-disk text file: it is downloaded when the screen opens, read whole into memory
 * and shown in a text view that stays hidden until then.
 */
package com.evrerel.ercs.biz.skydisk.activity;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.evrerel.ercs.biz.skydisk.R;
import com.evrerel.ercs.biz.skydisk.bean.SkyDisk;
import com.evrerel.ercs.tech.util.file.FileUtil;

import java.io.File;
import java.io.IOException;

/**
 * A sky-disk text file (FileSuffix.canPreview): fetched at once, then its text is shown.
 */
public class SkyDiskPreviewActivity extends SkyDiskDownFileActivity {

    public static void showActivity(Context context, SkyDisk skyDisk) {
        start(context, SkyDiskPreviewActivity.class, skyDisk);
    }

    @Override
    protected boolean downloadAtOnce() {
        return true;
    }

    @Override
    protected void onDownloaded(File file) {
        super.onDownloaded(file);
        TextView text = (TextView) findViewById(R.id.tv_skydisk_preview);
        try {
            // The bytes are decoded as UTF-8 whatever the file's encoding; a read failure shows an
            // error text instead, and the view is revealed either way.
            text.setText(new String(FileUtil.toByteArray(file.getAbsolutePath()), "UTF-8"));
        } catch (IOException e) {
            text.setText("文件读取失败");
        }
        text.setVisibility(View.VISIBLE);
    }
}
