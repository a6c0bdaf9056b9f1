/*
 * Picks images from the device media library for the caller. onCreate reads the mode, the
 * selection cap and the button text, builds the grid, then loads every image path newest first and
 * groups the paths by parent directory. The all-images entry goes first in mFloders and is shown
 * at start. Grid taps either toggle a path in mSelectedImages (multi mode, capped at surplusSize)
 * or select it and return at once (single mode). The folder popup swaps the grid contents through
 * showFloder. Selection is kept by path, so it survives switching folders. The result carries the
 * selected paths and the caller's back_info echoed back.
 */
package com.evrerel.ercs.base.sendimage.view;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evrerel.ercs.base.sendimage.R;
import com.evrerel.ercs.base.sendimage.bean.ImageFloder;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.view.activity.BaseActivity;
import com.evrerel.ercs.tech.view.recyclerview.adapter.CommonAdapter;
import com.evrerel.ercs.tech.view.recyclerview.adapter.MultiItemTypeAdapter;
import com.evrerel.ercs.tech.view.recyclerview.base.ViewHolder;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Desc: 选择图片。列出系统媒体库中的图片，按文件夹分组，
 * 多选(check_type=0, 最多surplus_size张)或单选(check_type=1)，
 * 选中的图片路径以"select_imgs"返回。
 */
public class ImageChooserActivity extends BaseActivity implements View.OnClickListener {
    private static final String TAG = "ImageChooserActivity";

    /**
     * Extra keys read from the starting Intent; RESPONSE_SELECT_IMGS is the key of the returned
     * path list.
     */
    public static final String INTENT_CHECK_TYPE = "check_type";
    public static final String INTENT_SURPLUS_SIZE = "surplus_size";
    public static final String INTENT_BUTTON_TEXT = "button_text";
    public static final String INTENT_BACK_INFO = "back_info";
    public static final String RESPONSE_SELECT_IMGS = "select_imgs";

    /**
     * Values for INTENT_CHECK_TYPE.
     */
    public static final int START_FOR_MULTI = 0;
    public static final int START_FOR_SINGLE = 1;

    /** 全部图片的文件夹名 */
    private static final String ALL_IMAGES = "所有图片";
    /** 未传surplus_size时的可选数 */
    private static final int DEFAULT_SURPLUS_SIZE = 9;

    private int checkType;
    /**
     * Upper bound on mSelectedImages.size(), checked in toggle.
     */
    private int surplusSize;
    private String buttonText;
    /**
     * Opaque value from the caller, put back unchanged into the result Intent.
     */
    private String backInfo;

    private Button mConfirmBtn;
    private TextView mDirNameTv;
    private TextView mDirCountTv;
    private View mBottomLy;
    private RecyclerView mImageRv;

    /**
     * Bound to mImages. showFloder refills that list in place, so the adapter keeps seeing the
     * same list object.
     */
    private CommonAdapter<String> mImageAdapter;
    private ListImageDirPopupWindow mDirPopupWindow;

    /** 当前文件夹中的图片 */
    private final List<String> mImages = new ArrayList<>();
    /** 已选图片，按选择顺序 */
    private final ArrayList<String> mSelectedImages = new ArrayList<>();
    /** 所有文件夹，第一项为所有图片 */
    private final List<ImageFloder> mFloders = new ArrayList<>();
    /** 文件夹路径 -> 图片 */
    private final Map<String, List<String>> mFloderImages = new LinkedHashMap<>();
    /**
     * Null only until showFloder first runs with a folder; used for the popup's initially
     * highlighted name.
     */
    private ImageFloder mCurrentFloder;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_chooser);

        Intent intent = getIntent();
        // A missing check_type means multi-select, and a missing surplus_size means 9.
        checkType = intent.getIntExtra(INTENT_CHECK_TYPE, START_FOR_MULTI);
        surplusSize = intent.getIntExtra(INTENT_SURPLUS_SIZE, DEFAULT_SURPLUS_SIZE);
        // Single mode overrides any passed cap: surplus_size=5 with check_type=1 still gives
        // surplusSize 1.
        if (checkType == START_FOR_SINGLE) {
            surplusSize = 1;
        }
        buttonText = intent.getStringExtra(INTENT_BUTTON_TEXT);
        if (TextUtils.isEmpty(buttonText)) {
            buttonText = "确定";
        }
        backInfo = intent.getStringExtra(INTENT_BACK_INFO);

        // initView must run first, because showFloder uses mImageAdapter and the text views it
        // creates.
        initView();
        loadImages();
        showFloder(mFloders.isEmpty() ? null : mFloders.get(0));
    }

    private void initView() {
        mConfirmBtn = (Button) findViewById(R.id.btn_image_chooser_confirm);
        mDirNameTv = (TextView) findViewById(R.id.tv_image_chooser_dir_name);
        mDirCountTv = (TextView) findViewById(R.id.tv_image_chooser_dir_count);
        mBottomLy = findViewById(R.id.ll_image_chooser_bottom);
        mImageRv = (RecyclerView) findViewById(R.id.rv_image_chooser);

        findViewById(R.id.tv_image_chooser_back).setOnClickListener(this);
        mConfirmBtn.setOnClickListener(this);
        mDirNameTv.setOnClickListener(this);
        // 单选时点图即返回，不需要确定按钮
        mConfirmBtn.setVisibility(checkType == START_FOR_SINGLE ? View.GONE : View.VISIBLE);

        // Three equal columns: a 1080 px wide screen gives 360 px cells, also used as the decode
        // size of each thumbnail.
        final int itemSize = getResources().getDisplayMetrics().widthPixels / 3;
        mImageRv.setLayoutManager(new GridLayoutManager(this, 3));
        mImageAdapter = new CommonAdapter<String>(this, R.layout.msg_image_chooser_item, mImages) {
            @Override
            public void convert(ViewHolder helper, final String item, int position) {
                // Sets each cell's height to the column width so the cells are square.
                ViewGroup.LayoutParams lp = helper.getConvertView().getLayoutParams();
                lp.height = itemSize;
                helper.getConvertView().setLayoutParams(lp);
                helper.setImageByFile(R.id.iv_image_chooser_item_image, item, itemSize, itemSize);

                // contains is a linear scan of the selected paths per bound cell. Selected images
                // are dimmed with a semi-transparent black filter.
                boolean selected = mSelectedImages.contains(item);
                ImageView image = helper.getView(R.id.iv_image_chooser_item_image);
                if (selected) {
                    image.setColorFilter(Color.parseColor("#77000000"));
                } else {
                    image.clearColorFilter();
                }
                TextView select = helper.getView(R.id.ibtn_msg_image_chooser_item_select);
                // The select label is hidden in single mode, where tapping the image itself
                // returns the choice.
                select.setVisibility(checkType == START_FOR_SINGLE ? View.GONE : View.VISIBLE);
                select.setText(selected ? "已选" : "选择");
                select.setSelected(selected);
                // Re-set on every bind so the listener targets the path of the row currently shown
                // in this recycled view.
                select.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        toggle(item);
                    }
                });
            }
        };
        mImageAdapter.setOnItemClickListener(new MultiItemTypeAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, RecyclerView.ViewHolder holder, int position) {
                // Ignores positions outside the current list, such as a click arriving after the
                // list was refilled.
                if (position < 0 || position >= mImages.size()) {
                    return;
                }
                String path = mImages.get(position);
                // Single mode replaces any prior selection with this path and finishes
                // immediately.
                if (checkType == START_FOR_SINGLE) {
                    mSelectedImages.clear();
                    mSelectedImages.add(path);
                    returnResult();
                } else {
                    toggle(path);
                }
            }

            @Override
            public boolean onItemLongClick(View view, RecyclerView.ViewHolder holder, int position) {
                return false;
            }
        });
        mImageRv.setAdapter(mImageAdapter);
        refreshConfirm();
    }

    /**
     * 从系统媒体库读取图片，按所在文件夹分组
     */
    private void loadImages() {
        // Clears both collections so that a repeated call rebuilds the folders rather than
        // appending.
        mFloders.clear();
        mFloderImages.clear();
        List<String> all = new ArrayList<>();
        Cursor cursor = null;
        try {
            // Only the file path column is read, sorted by modification date descending. Each
            // folder's first path is therefore its newest image, which becomes its cover.
            cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                    new String[]{MediaStore.Images.Media.DATA}, null, null,
                    MediaStore.Images.Media.DATE_MODIFIED + " DESC");
            while (cursor != null && cursor.moveToNext()) {
                String path = cursor.getString(0);
                // Skips rows with no path and rows whose file is no longer on disk.
                if (TextUtils.isEmpty(path) || !new File(path).exists()) {
                    continue;
                }
                all.add(path);
                File parent = new File(path).getParentFile();
                // A path with no parent is grouped under "/".
                String dir = parent == null ? "/" : parent.getAbsolutePath();
                // mFloderImages is a LinkedHashMap, so folders keep the order of their first
                // (newest) image.
                List<String> images = mFloderImages.get(dir);
                if (images == null) {
                    images = new ArrayList<>();
                    mFloderImages.put(dir, images);
                }
                images.add(path);
            }
        } catch (Exception e) {
            // On a query failure the paths collected so far are kept, and the all-images entry is
            // still built below.
            MyLogger.getLogger(TAG).e("query images failed", e);
        } finally {
            // Closed in finally so the cursor is released on both normal exit and exception.
            if (cursor != null) {
                cursor.close();
            }
        }

        ImageFloder allFloder = new ImageFloder();
        // A null dir marks the all-images entry; showFloder looks up its list under the null key
        // put below.
        allFloder.setDir(null);
        allFloder.setName(ALL_IMAGES);
        // ListImageDirPopupWindow lists this entry with its count minus one, so it is kept one higher.
        allFloder.setCount(all.size() + 1);
        allFloder.setFirstImagePath(all.isEmpty() ? null : all.get(0));
        mFloders.add(allFloder);
        // Added after the loop over the cursor, so it iterates last and the loop below skips it by
        // its null key.
        mFloderImages.put(null, all);

        for (Map.Entry<String, List<String>> entry : mFloderImages.entrySet()) {
            if (entry.getKey() == null) {
                continue;
            }
            ImageFloder floder = new ImageFloder();
            floder.setDir(entry.getKey());
            // Display name is the last path segment, e.g. "/sdcard/DCIM/Camera" gives "Camera".
            floder.setName(new File(entry.getKey()).getName());
            floder.setCount(entry.getValue().size());
            // Each list holds at least one path, since a list is created only when a path is added
            // to it.
            floder.setFirstImagePath(entry.getValue().get(0));
            mFloders.add(floder);
        }
        // Subtracts one so the log counts real folders without the all-images entry.
        MyLogger.getLogger(TAG).d("images:" + all.size() + " floders:" + (mFloders.size() - 1));
    }

    /**
     * 显示某个文件夹的图片
     */
    private void showFloder(ImageFloder floder) {
        // A null folder leaves the grid empty and the name label unchanged, and the count shows 0.
        mImages.clear();
        mCurrentFloder = floder;
        if (floder != null) {
            // Looks up by dir, which is null for the all-images entry; an unknown dir yields an
            // empty grid.
            List<String> images = mFloderImages.get(floder.getDir());
            if (images != null) {
                mImages.addAll(images);
            }
            mDirNameTv.setText(floder.getName());
        }
        mDirCountTv.setText(mImages.size() + "张");
        mImageAdapter.notifyDataSetChanged();
        // Shows the empty-state view only while the current folder has no images.
        findViewById(R.id.tv_image_chooser_empty).setVisibility(mImages.isEmpty() ? View.VISIBLE : View.GONE);
    }

    /**
     * Removing needs no cap check. Adding is refused at the cap: with surplusSize 9 and 9
     * selected, a tenth tap only shows a toast. On change the whole grid is rebound so the dimming
     * and labels update.
     */
    private void toggle(String path) {
        if (mSelectedImages.contains(path)) {
            mSelectedImages.remove(path);
        } else {
            if (mSelectedImages.size() >= surplusSize) {
                showToast("最多只能选择" + surplusSize + "张图片");
                return;
            }
            mSelectedImages.add(path);
        }
        mImageAdapter.notifyDataSetChanged();
        refreshConfirm();
    }

    private void refreshConfirm() {
        // Shows button text with count and cap, e.g. 2 of 9 selected gives "确定(2/9)"; the button
        // is disabled while nothing is selected.
        mConfirmBtn.setText(buttonText + "(" + mSelectedImages.size() + "/" + surplusSize + ")");
        mConfirmBtn.setEnabled(!mSelectedImages.isEmpty());
    }

    private void showDirPopupWindow() {
        // Created once on first open and reused. It shares the mFloders list and starts with the
        // current folder's name, or the all-images name if none is set.
        if (mDirPopupWindow == null) {
            View contentView = LayoutInflater.from(this).inflate(R.layout.msg_image_chooser_list_dir, null);
            // Popup height is 60% of the screen: a 2000 px tall screen gives 1200 px.
            int height = (int) (getResources().getDisplayMetrics().heightPixels * 0.6);
            mDirPopupWindow = new ListImageDirPopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, height,
                    mFloders, contentView, mCurrentFloder == null ? ALL_IMAGES : mCurrentFloder.getName());
            mDirPopupWindow.setOnImageDirSelected(new ListImageDirPopupWindow.OnImageDirSelected() {
                @Override
                public void selected(ImageFloder floder) {
                    // Shows the chosen folder, then updates the popup's highlighted name and list
                    // before closing it.
                    showFloder(floder);
                    mDirPopupWindow.setName(floder.getName());
                    mDirPopupWindow.refresh();
                    mDirPopupWindow.dismiss();
                }
            });
        }
        // Anchored bottom-left with a y offset of the bottom bar's height, so the popup sits just
        // above that bar.
        mDirPopupWindow.showAtLocation(mBottomLy, Gravity.BOTTOM | Gravity.LEFT, 0, mBottomLy.getHeight());
    }

    private void returnResult() {
        Intent data = new Intent();
        // Sends a copy of the selected paths, in the order they were chosen.
        data.putStringArrayListExtra(RESPONSE_SELECT_IMGS, new ArrayList<>(mSelectedImages));
        data.putExtra(INTENT_BACK_INFO, backInfo);
        setResult(RESULT_OK, data);
        finish();
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_image_chooser_back) {
            // Back returns RESULT_CANCELED with no data.
            setResult(RESULT_CANCELED);
            finish();
        } else if (id == R.id.btn_image_chooser_confirm) {
            // Ignores the tap with no selection, matching the disabled state set in
            // refreshConfirm.
            if (!mSelectedImages.isEmpty()) {
                returnResult();
            }
        } else if (id == R.id.tv_image_chooser_dir_name) {
            showDirPopupWindow();
        }
    }
}
