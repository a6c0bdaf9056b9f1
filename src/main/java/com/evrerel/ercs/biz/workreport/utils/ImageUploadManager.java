/*
 * Compresses local images and uploads them on a fixed pool of one or two worker threads, reporting
 * start, progress, success and failure to a caller's callback through a main-looper handler. A
 * caller gets a RequsetBuilder from pathAndCallBack, may tag it, and upload wraps it in an
 * UploadRunnable that is added to runnableList and then submitted to the pool. The runnable
 * compresses with Luban into the image loader's disk cache directory, posts the file, and builds
 * the result URL from a link in the JSON reply. Callbacks are held weakly, and cancelByTag sets
 * the cancel flag, drops the callback and removes matching runnables, all under the manager's
 * lock.
 */
package com.evrerel.ercs.biz.workreport.utils;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.evrerel.ercs.biz.mediator.base.MediatorHelper;
import com.evrerel.ercs.biz.mediator.base.module.IMain;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.net.http.listener.ProgressListener;
import com.evrerel.ercs.tech.net.temphttp.HttpEqClient;
import com.evrerel.ercs.tech.net.temphttp.UploadFileAsync;
import com.evrerel.ercs.tech.util.image.luban.Luban;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 压缩图片后上传到文件服务器，通过回调返回文件url
 */
public class ImageUploadManager {

    private static final String TAG = "ImageUploadManager";
    /**
     * Created lazily by getInstance; the constructor is public too, so other instances with their
     * own pools can still be made.
     */
    public static ImageUploadManager instance = null;

    /**
     * Both the static synchronized modifier and the inner block lock the class object, so
     * concurrent first calls create only one instance.
     */
    public static synchronized ImageUploadManager getInstance() {
        synchronized (ImageUploadManager.class) {
            if (instance == null)
                instance = new ImageUploadManager();
        }
        return instance;
    }

    private ExecutorService service;
    /**
     * Bound to the main looper, so every callback posted through it runs on the UI thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Tracks submitted tasks so cancelByTag can find them; changed only inside methods
     * synchronized on this manager (addRunnable is reached only from submit).
     */
    private List<UploadRunnable> runnableList = new ArrayList<>();

    public ImageUploadManager() {
        // Pool size is the processor count capped at 2, e.g. 8 cores give 2 threads and 1 core
        // gives 1.
        int threadCount = Runtime.getRuntime().availableProcessors();
        if (threadCount > 2)
            threadCount = 2;
        if (service == null)
            service = Executors.newFixedThreadPool(threadCount);
    }

    /**
     * Nothing is queued until upload is called on the returned builder.
     */
    public RequsetBuilder pathAndCallBack(String path, OnImageUploadCallBack callBack) {
        MyLogger.getLogger(TAG).d("ImageUploadManager::UploadFileAsync, pathAndCallBack path:" + path);
        return new RequsetBuilder(path, callBack);
    }


    public class RequsetBuilder {

        String url;//图片本地路径
        /**
         * Compared with equals in cancelByTag; a null tag never matches, so untagged uploads
         * cannot be cancelled by tag.
         */
        Object tag;
        OnImageUploadCallBack callBack;

        public RequsetBuilder(String url, OnImageUploadCallBack callBack) {
            this.url = url;
            this.callBack = callBack;
        }

        public RequsetBuilder setTag(Object tag) {
            this.tag = tag;
            return this;
        }

        /**
         * Each call makes a new runnable, so calling upload twice uploads the same file twice.
         */
        public void upload() {
            UploadRunnable runnable = new UploadRunnable(url, callBack, tag);
            submit(runnable);
        }

    }

    /**
     * 非UI线程调用，回调切换到主线程
     */
    private void loadStart(final UploadRunnable uploadRunnable) {
        if (uploadRunnable == null || handler == null)
            return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (uploadRunnable.getCallBack() != null) {
                    uploadRunnable.getCallBack().upLoadStart(uploadRunnable.path);
                }
            }
        });
    }

    /**
     * Called only after result has been set, so the posted callback reads the final URL.
     */
    private void loadSuccess(final UploadRunnable uploadRunnable) {
        if (handler == null)
            return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (uploadRunnable.getCallBack() != null) {
                    uploadRunnable.getCallBack().upLoadSuccess(uploadRunnable.path, uploadRunnable.result);
                }
            }
        });
    }

    private void loadFail(final UploadRunnable uploadRunnable) {
        if (handler == null)
            return;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (uploadRunnable.getCallBack() != null) {
                    uploadRunnable.getCallBack().upLoadFail(uploadRunnable.path);
                }
            }
        });
    }

    private void onLoading(final UploadRunnable uploadRunnable, final int progress) {
        MyLogger.getLogger(TAG).d(String.valueOf("onLoading uploadRunnable null?" + (uploadRunnable == null)) );
        if (uploadRunnable == null || handler == null)
            return;
        MyLogger.getLogger(TAG).d(String.valueOf("onLoading uploadRunnable handler not null?" ));
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (uploadRunnable.getCallBack() != null) {
                    MyLogger.getLogger(TAG).d(String.valueOf("onLoading uploadRunnable getCallBack not null?" ));
                    uploadRunnable.getCallBack().onProgress(uploadRunnable.path, progress);
                }
            }
        });
    }

    public interface OnImageUploadCallBack {

        void upLoadStart(String path);

        void upLoadSuccess(String path, String url);

        void upLoadFail(String path);

        void onProgress(String path, int progress);
    }

    /**
     * Removing through the iterator avoids a ConcurrentModificationException. A task already
     * running only sees the flag at its next check, and after cancel its callback is gone, so any
     * later post delivers nothing.
     */
    public synchronized void cancelByTag(Object tag) {
        if (runnableList == null)
            return;
        Iterator<UploadRunnable> iter = runnableList.iterator();
        while (iter.hasNext()) {
            UploadRunnable runnable = iter.next();
            if (runnable.tag != null && runnable.tag.equals(tag)) {
                runnable.cancel();
                iter.remove();
            }
        }
    }


    /**
     * The task is listed before it is handed to the pool, so cancelByTag can reach it even before
     * it starts.
     */
    synchronized void submit(UploadRunnable requset) {
        if (requset == null || service == null)
            return;
        Log.d(TAG, "submit: ");
        addRunnable(requset);
        service.submit(requset);
    }


    private void addRunnable(UploadRunnable requset) {
        if (runnableList == null)
            return;
        runnableList.add(requset);
    }

    private synchronized void removeRunnable(UploadRunnable requset) {
        if (runnableList == null)
            return;
        runnableList.remove(requset);
    }

    class UploadRunnable implements Runnable {

        String path;
        /**
         * Held weakly so a pending upload does not keep the caller alive; if the callback is
         * collected before run, run fails at once, and if later, posts find null and deliver
         * nothing.
         */
        WeakReference<OnImageUploadCallBack> callBack;
        final Object tag;
        /**
         * Full file URL, set just before loadSuccess is posted.
         */
        String result;
        boolean cancel;

        public UploadRunnable(String path, OnImageUploadCallBack callBack, Object tag) {
            this.path = path;
            this.callBack = new WeakReference<>(callBack);
            this.tag = tag;
        }

        @Override
        public void run() {
            // A missing callback or empty path ends as failure; for a cancelled task the fail post
            // finds no callback and delivers nothing.
            if (callBack == null || callBack.get() == null || TextUtils.isEmpty(path)) {
                loadFail(this);
                removeRunnable(this);
                return;
            }
            loadStart(this);
            File file = new File(path);
            // First cancel check, before the costly compression step.
            if (cancel) {
                removeRunnable(this);
                return;
            }
            List<File> files = null;
            try {
                // Compresses into the disk cache directory; on IOException the trace is printed
                // and the original file is uploaded instead.
                files = Luban.with(MediatorHelper.getModuleApi(IMain.class).getApplication())
                        .setTargetDir(getSaveImgPath())
                        .load(file)
                        .get();
            } catch (IOException e) {
                e.printStackTrace();
            }
            // Only the first compressed file is used, since one file was loaded.
            if (files != null && !files.isEmpty()) {
                file = files.get(0);
            }

            if (cancel) {
                removeRunnable(this);
                return;
            }

            ProgressListener listener = new ProgressListener() {

                @Override
                public void update(int progress, boolean done) {
                    // Only progress values that are multiples of 10 are reported, e.g. 30 is
                    // passed on while 37 is dropped.
                    if(progress %10==0 ){
                        MyLogger.getLogger(TAG).d("ProgressListener update:" + progress);
                        onLoading(UploadRunnable.this, progress);
                    }
                }

                // Both are left empty; the outcome is read from the returned handler's status code
                // and body instead.
                @Override
                public void onSuccess(Response response) {
                }

                @Override
                public void onError(String reason) {
                }
            };
            UploadFileAsync.ResponseHandler responseHandler = UploadFileAsync.post("/file/rest/uploadservices/uploadfile", file, 34, listener);
            MyLogger.getLogger(TAG).d("ReportDetailPagerPresenter::sendMsg::UploadFileAsync->imageCompress" +
                    " file size:" + file.length() + ", statusCode=" + responseHandler.statusCode +
                    " || responseString=" + responseHandler.responseString);


            // Integer division accepts any 2xx, e.g. 201 / 100 = 2 passes while 304 / 100 = 3
            // fails.
            if (responseHandler.statusCode / 100 == 2) {
                try {
                    JSONObject jsonObject = JSON.parseObject(responseHandler.responseString);
                    String temp = "";
                    // real_link is preferred over original_link; if neither is present, temp is
                    // null, startsWith throws, and the catch below reports failure.
                    if (jsonObject.containsKey("real_link"))
                        temp = jsonObject.getString("real_link");
                    else
                        temp = jsonObject.getString("original_link");
                    // A link without an http or https scheme is treated as relative and prefixed
                    // with the app file server base.
                    result = (temp.startsWith("http:") || temp.startsWith("https:")) ? temp : HttpEqClient.getHttpAppFileServer() + temp;
                    loadSuccess(this);
                } catch (Exception e) {
                    MyLogger.getLogger(TAG).d("ImageUploadManager::UploadFileAsync, success back [" + responseHandler.responseString + "]" +
                            "is not JSON");
                    loadFail(this);
                } finally {
                    removeRunnable(this);
                }
            } else {
                loadFail(this);
                MyLogger.getLogger(TAG).d("ImageUploadManager::UploadFileAsync, fail: code error" + responseHandler.statusCode);
            }
            // Removing an element that is absent is a no-op, so this call after the finally block
            // changes nothing on the 2xx path.
            removeRunnable(this);

        }

        public void clearCallback() {
            callBack = null;
        }

        /**
         * Returns null once the callback has been cleared by cancel or collected, which is why
         * each post checks it before calling.
         */
        public OnImageUploadCallBack getCallBack() {
            if (callBack != null && callBack.get() != null)
                return callBack.get();
            return null;
        }

        /**
         * Drops the callback as well, so any result the task still produces reaches no caller.
         */
        private void cancel() {
            this.cancel = true;
            clearCallback();
        }

    }

    /**
     * Uses the image loader's disk cache directory plus a separator; the result of mkdirs is
     * ignored, so an existing directory is fine.
     */
    private String getSaveImgPath() {
        File file = ImageLoader.getInstance().getDiskCache().getDirectory();
        String path = file.getAbsolutePath() + File.separator;
        file = new File(path);
        if (file.mkdirs()) {

        }
        return path;
    }

}
