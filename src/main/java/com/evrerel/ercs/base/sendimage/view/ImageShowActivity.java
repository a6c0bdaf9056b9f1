/*
 * Full-screen pager that shows a list of image paths or URLs. The static show methods pack the
 * list, the start index and the card flag into the intent. onCreate merges the single-image extra
 * and the list extra into urlList, which the pager adapter shares, and turns to the requested
 * page. A long press on any page reveals a save overlay that copies the current image out of the
 * image loader's disk cache, while a tap on a page, or missing extras, posts PhotoActionEvent(1)
 * and closes the screen. With the card flag, a retake/use bar posts value 1 or 2 before finishing.
 */
package com.evrerel.ercs.base.sendimage.view;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.evrerel.ercs.base.sendimage.R;
import com.evrerel.ercs.base.sendimage.event.PhotoActionEvent;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.util.file.FileUtil;
import com.evrerel.ercs.tech.view.activity.BaseEventActivity;
import com.evrerel.ercs.tech.view.pagerview.HackyViewPager;
import com.evrerel.ercs.tech.view.photoview.PhotoView;
import com.evrerel.ercs.tech.view.photoview.PhotoViewAttacher;
import com.nostra13.universalimageloader.core.ImageLoader;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;

/**
 * 显示图片Viewpager
 */
public class ImageShowActivity extends BaseEventActivity implements View.OnClickListener {
    public static final String INTENT_IMAGE_LIST = "image_list";
    public static final String INTENT_IMAGE_POSITION = "image_position";
    /**
     * INTENT_IMAGE holds one path that onCreate puts ahead of the INTENT_IMAGE_LIST entries; none
     * of the show methods below set it.
     */
    public static final String INTENT_IMAGE = "image_path";

    /**
     * When true, onCreate shows the retake/use action bar; only showCardActivity sets it.
     */
    public static final String IS_FROM_CARD = "is_from_card";

    private ViewPager mViewPager;
    private LinearLayout long_click_view;
    private TextView long_click_for_save;
    private ImageView mShowMoreIv;
    /**
     * Combined list of every image shown; the pager adapter keeps a reference to this same list,
     * and pager positions index into it.
     */
    private ArrayList<String> urlList = new ArrayList<>();

    /**
     * Opens the pager at position, an index into urlList as onCreate builds it.
     */
    public static void showActivity(Context context, ArrayList<String> urlList, int position) {
        Intent intent = new Intent(context, ImageShowActivity.class);
        intent.putExtra(INTENT_IMAGE_LIST, urlList);
        intent.putExtra(INTENT_IMAGE_POSITION, position);
        context.startActivity(intent);
    }

    /**
     * No position extra is set here, so onCreate falls back to page 0.
     */
    public static void showActivity(Context context, String url) {
        Intent intent = new Intent(context, ImageShowActivity.class);
        ArrayList<String> urlList = new ArrayList<String>();
        urlList.add(url);
        intent.putExtra(INTENT_IMAGE_LIST, urlList);
        context.startActivity(intent);
    }

    public static void showCardActivity(Context context, String url) {
        Intent intent = new Intent(context, ImageShowActivity.class);
        ArrayList<String> urlList = new ArrayList<String>();
        urlList.add(url);
        intent.putExtra(INTENT_IMAGE_LIST, urlList);
        intent.putExtra(IS_FROM_CARD, true);
        context.startActivity(intent);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only the position extra of the new intent is used; the image list built in onCreate is
        // left unchanged.
        int currPosition = intent.getIntExtra(INTENT_IMAGE_POSITION, 0);
        mViewPager.setCurrentItem(currPosition);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // Without extras there is nothing to show, so the screen closes through finishActivity,
        // which also posts PhotoActionEvent(1).
        if (null == getIntent().getExtras()) {
            finishActivity();
        } else {
            setContentView(R.layout.activity_view_pager);
            setSwipeBackEnable(false);

            // Either extra may be absent; a null list or an empty single path adds nothing.
            ArrayList<String> urlList = (ArrayList<String>) getIntent().getSerializableExtra(INTENT_IMAGE_LIST);
            String image = (String) getIntent().getSerializableExtra(INTENT_IMAGE);

            // The single path goes first, so with image "a.jpg" and list ["b.jpg", "c.jpg"]
            // urlList becomes ["a.jpg", "b.jpg", "c.jpg"] and position 1 shows "b.jpg".
            if (!TextUtils.isEmpty(image)) {
                this.urlList.add(image);
            }

            int currPosition = getIntent().getIntExtra(INTENT_IMAGE_POSITION, 0);

            if (urlList != null) {
                this.urlList.addAll(urlList);
            }

            long_click_for_save = (TextView) findViewById(R.id.long_click_for_save);
            mShowMoreIv = (ImageView) findViewById(R.id.show_more_iv);
            long_click_view = (LinearLayout) findViewById(R.id.long_click_view);
            // Tapping the overlay outside the save button just hides it again.
            long_click_view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long_click_view.setVisibility(View.GONE);
                }
            });
            // mViewPager is read at click time; it is assigned a few lines below, before any click
            // can arrive.
            long_click_for_save.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    long_click_view.setVisibility(View.GONE);
                    saveImageToGallery(mViewPager.getCurrentItem());
                }
            });
            mViewPager = (HackyViewPager) findViewById(R.id.view_pager);
            mViewPager.setAdapter(new SamplePagerAdapter(this.urlList));
            mViewPager.setCurrentItem(currPosition);

            // The grid shortcut appears only when there is more than one image, and it passes the
            // full list and the current index.
            if (this.urlList.size() > 1) {
                mShowMoreIv.setVisibility(View.VISIBLE);
                mShowMoreIv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ImageGridShowActivity.showActivity(ImageShowActivity.this, ImageShowActivity.this.urlList, mViewPager.getCurrentItem());
                    }
                });
            } else {
                mShowMoreIv.setVisibility(View.GONE);
            }

            // Card mode adds the action bar whose two buttons are handled by onClick below.
            if (getIntent().getBooleanExtra(IS_FROM_CARD, false)){
                findViewById(R.id.llAction).setVisibility(View.VISIBLE);
                findViewById(R.id.tvRetake).setOnClickListener(this);
                findViewById(R.id.tvUse).setOnClickListener(this);
            }
        }
    }

    @Override
    public void onEventMainThread(Object iEventType) {

    }

    /**
     * 保存到相册
     *
     * @param pisition
     */
    private void saveImageToGallery(int pisition) {
        String url = urlList.get(pisition);
        if (!url.startsWith("http:") && !url.startsWith("https:") && !url.startsWith("file:") && !url.startsWith("drawable:")) {
            url = "file://" + url;
        }
        File source = ImageLoader.getInstance().getDiskCache().get(url);
        // The copy is named after the cache file plus ".jpg" in FileUtil.MTC_SAVE_PATH; if that
        // file already exists it is kept, and the success toast and media scan still run.
        File des = new File(FileUtil.MTC_SAVE_PATH, source.getName() + ".jpg");
        try {
            if (!des.exists()) {
                FileUtils.copyFile(source, des);
            }
            Toast.makeText(this, "图片已保存至" + FileUtil.MTC_SAVE_PATH + "下", Toast.LENGTH_LONG).show();
            // The broadcast asks the media scanner to index the saved file so it appears in the
            // gallery.
            sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, Uri.parse("file://" + des.getAbsolutePath())));
        } catch (IOException e) {
            Toast.makeText(this, "图片保存失败", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * Used both for missing extras and for taps on a page; it posts the same value 1 as the retake
     * button.
     */
    private void finishActivity() {
        // 重拍
        EventBus.getDefault().post(new PhotoActionEvent(1));
        finish();
    }

    @Override
    protected void setStatusBar() {
    }

    /**
     * Pager adapter that builds one PhotoView page per entry; the page view itself is the key
     * object, hence the identity check in isViewFromObject.
     */
    class SamplePagerAdapter extends PagerAdapter {

        private ArrayList<String> urlList;

        public SamplePagerAdapter(ArrayList<String> urlList) {
            this.urlList = urlList;
        }

        @Override
        public int getCount() {
            return urlList.size();
        }

        @Override
        public View instantiateItem(ViewGroup container, int position) {
            // Inflated without a parent and then added to the container by hand, which destroyItem
            // undoes.
            View view = LayoutInflater.from(ImageShowActivity.this)
                    .inflate(R.layout.activity_image_browser_item, null);
            PhotoView photoView = (PhotoView) view.findViewById(R.id.pv_img_browser);

            String url = urlList.get(position);
            if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("file:") || url.startsWith("drawable:")) {
                ImageLoader.getInstance().displayImage(url, photoView);
            } else {
                ImageLoader.getInstance().displayImage("file://" + url, photoView);
            }

            photoView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    long_click_view.setVisibility(View.VISIBLE);
                    // Returning false leaves the long click unconsumed.
                    return false;
                }
            });

            // Taps on the photo and taps outside it both close the viewer.
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

                @Override
                public void onPhotoTap(View view, float v, float v1) {
                    finishActivity();
                }
            });

            photoView.setOnViewTapListener(new PhotoViewAttacher.OnViewTapListener() {

                @Override
                public void onViewTap(View view, float v, float v1) {
                    finishActivity();
                }
            });
            container.addView(view);

            MyLogger.getLogger(this.getClass().getName()).d("position = " +position + " url = " + urlList.get(position));
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    @Override
    public void onClick(View v) {
        // Handles only the card-mode buttons: retake posts PhotoActionEvent(1), use posts 2, and
        // both close the screen.
        int id = v.getId();
        if (id == R.id.tvRetake) {
            EventBus.getDefault().post(new PhotoActionEvent(1));
            finish();
        } else if (id == R.id.tvUse) {
            EventBus.getDefault().post(new PhotoActionEvent(2));
            finish();
            MyLogger.getLogger(this.getClass().getName()).d("onClick use photo");
        }
    }
}
