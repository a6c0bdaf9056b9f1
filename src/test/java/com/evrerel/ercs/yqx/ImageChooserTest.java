package com.evrerel.ercs.yqx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;

import com.evrerel.ercs.base.sendimage.view.ImageChooserActivity;
import com.evrerel.ercs.biz.mediator.activityrouter.LCRouters;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The image chooser behind the route send_image_imageChooserActivity: folders of the media store, the pick limit, the result. */
public class ImageChooserTest extends AppTest {
    /** The device's pictures, as the media store lists them (newest first). */
    static final List<String> IMAGES = new ArrayList<>();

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

    @Before
    public void pictures() throws IOException {
        File root = Files.createTempDirectory("dcim").toFile();
        IMAGES.clear();
        IMAGES.add(png(new File(root, "Camera"), "a1.png"));
        IMAGES.add(png(new File(root, "Camera"), "a2.png"));
        IMAGES.add(png(new File(root, "Screenshots"), "b1.png"));
        Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
    }

    private static String png(File dir, String name) throws IOException {
        dir.mkdirs();
        File file = new File(dir, name);
        Bitmap bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file.getAbsolutePath();
    }

    /** Opens the chooser from the screen in front, as the report, chat and disk screens do. */
    private ImageChooserActivity open(int checkType, Integer surplus) {
        app.launch();
        Map<String, Object> params = new HashMap<>();
        params.put("button_text", "选择");
        params.put("back_info", "");
        params.put("check_type", checkType);
        if (surplus != null) {
            params.put("surplus_size", surplus);
        }
        assertTrue(LCRouters.openForResult(app.current(), "send_image_imageChooserActivity", 1, params));
        app.await(ImageChooserActivity.class);
        return (ImageChooserActivity) app.current();
    }

    private void tapImage(int position) {
        RecyclerView list = (RecyclerView) app.view("rv_image_chooser");
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        app.settle();
    }

    @Test
    public void picksUpToTheLimitAndReturnsThePaths() {
        ImageChooserActivity chooser = open(0, 2);
        assertEquals("所有图片", app.text("tv_image_chooser_dir_name"));
        assertEquals("3张", app.text("tv_image_chooser_dir_count"));
        assertEquals("选择(0/2)", app.text("btn_image_chooser_confirm"));

        tapImage(0);
        tapImage(2);
        tapImage(1);
        assertEquals("最多只能选择2张图片", app.lastToast());
        assertEquals("选择(2/2)", app.text("btn_image_chooser_confirm"));

        app.tap("btn_image_chooser_confirm");
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals(Arrays.asList(IMAGES.get(0), IMAGES.get(2)),
                shadowOf(chooser).getResultIntent().getStringArrayListExtra("select_imgs"));
        assertTrue(chooser.isFinishing());
    }

    @Test
    public void aFolderShowsOnlyItsImages() {
        open(0, 9);
        app.tap("tv_image_chooser_dir_name");
        assertTrue(app.texts().contains("Screenshots"));
        assertTrue(app.texts().contains("2张"));
        app.tapText("Screenshots");
        assertEquals("Screenshots", app.text("tv_image_chooser_dir_name"));
        assertEquals("1张", app.text("tv_image_chooser_dir_count"));
    }

    @Test
    public void singleChoiceReturnsTheTappedImage() {
        ImageChooserActivity chooser = open(1, null);
        tapImage(1);
        assertEquals(Activity.RESULT_OK, shadowOf(chooser).getResultCode());
        assertEquals(Arrays.asList(IMAGES.get(1)),
                shadowOf(chooser).getResultIntent().getStringArrayListExtra("select_imgs"));
    }
}
