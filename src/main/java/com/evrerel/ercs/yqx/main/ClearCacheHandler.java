/*
 * Clears image and file caches, then shows a toast. clearCache empties ImageLoader's memory cache
 * at once on the calling thread. It moves the disk cache and the two cache folders to a pool
 * thread, and posts the toast back to the UI thread when done.
 */
package com.evrerel.ercs.yqx.main;

import android.app.Activity;
import android.widget.Toast;

import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.log.ThreadUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;

/** Clears the cached images (memory and disk) and the app's cache folders, then tells the user. */
public class ClearCacheHandler {
    private static final String TAG = "ClearCacheHandler";
    private final Activity activity;

    public ClearCacheHandler(Activity activity) {
        this.activity = activity;
    }

    public void clearCache() {
        // ImageLoader must be initialised before its caches can be touched, so each clear is
        // guarded by isInited.
        if (ImageLoader.getInstance().isInited()) {
            ImageLoader.getInstance().clearMemoryCache();
        }
        ThreadUtil.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                if (ImageLoader.getInstance().isInited()) {
                    ImageLoader.getInstance().clearDiskCache();
                }
                // getExternalCacheDir may return null when external storage is unavailable.
                // deleteChildren turns null into 0.
                long freed = deleteChildren(activity.getCacheDir()) + deleteChildren(activity.getExternalCacheDir());
                MyLogger.getLogger(TAG).d("cache cleared, bytes:" + freed);
                // A Toast must be shown from the UI thread, not the pool thread.
                ThreadUtil.runInUIThread(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(activity, "缓存已清除", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
    }

    /** Deletes what the folder holds (not the folder) and returns the bytes freed. */
    private static long deleteChildren(File dir) {
        long freed = 0;
        // listFiles gives null for a null folder, a plain file or a read error, and all three
        // count as 0 bytes.
        File[] children = dir == null ? null : dir.listFiles();
        if (children != null) {
            for (File child : children) {
                if (child.isDirectory()) {
                    // A sub-folder is emptied first because File.delete only removes empty
                    // folders. Its size is the sum of its files.
                    freed += deleteChildren(child);
                } else {
                    freed += child.length();
                }
                child.delete();
            }
        }
        return freed;
    }
}
