/*
 * Opens a sky-disk picture by downloading it as soon as the screen opens, then decoding the saved
 * file into an ImageView that stays hidden until then.
 */
package com.evrerel.ercs.biz.skydisk.activity;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;

import com.evrerel.ercs.biz.skydisk.R;
import com.evrerel.ercs.biz.skydisk.bean.SkyDisk;

import java.io.File;

/**
 * A sky-disk picture: fetched at once, then shown.
 */
public class SkyDiskDownImageActivity extends SkyDiskDownFileActivity {

    public static void showActivity(Context context, SkyDisk skyDisk) {
        start(context, SkyDiskDownImageActivity.class, skyDisk);
    }

    @Override
    protected boolean downloadAtOnce() {
        return true;
    }

    @Override
    protected void onDownloaded(File file) {
        super.onDownloaded(file);
        ImageView image = (ImageView) findViewById(R.id.iv_skydisk_down_image);
        // decodeFile returns null for data it cannot decode, which leaves the view empty; the file
        // is decoded at full size.
        image.setImageBitmap(BitmapFactory.decodeFile(file.getAbsolutePath()));
        image.setVisibility(View.VISIBLE);
    }
}
