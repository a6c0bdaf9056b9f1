/*
 * Sends each file as one multipart POST on the app's thread pool and reports back through an
 * UploadListener on the main thread. upload registers a cancel flag under the file-and-name key,
 * post builds the entity and streams it, and each started upload ends in one of onSuccess, onFail
 * or onCancel after its key is removed. cancelUpload only flips the flag shared with the running
 * post and its progress handler, and the catch in upload turns a set flag into onCancel. Progress
 * goes out as whole percents, and only when the value changes.
 */
package com.evrerel.ercs.biz.skydisk.manager;

import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.log.ThreadUtil;
import com.evrerel.ercs.tech.net.temphttp.http.callback.RequestCallBackHandler;
import com.evrerel.ercs.tech.net.temphttp.http.client.multipart.HttpMultipartMode;
import com.evrerel.ercs.tech.net.temphttp.http.client.multipart.MultipartEntity;
import com.evrerel.ercs.tech.net.temphttp.http.client.multipart.content.FileBody;
import com.evrerel.ercs.tech.net.temphttp.http.client.multipart.content.StringBody;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Uploads sky-disk files one request each on the app's thread pool (multipart: the given fields, then
 * the part "file"). An upload is known by its file and name, so it can be cancelled from the list.
 * The listener is called on the main thread.
 */
public class UploadManager {

    private static final String TAG = "UploadManager";

    public interface UploadListener {
        void onProgress(int percent);

        void onSuccess(String responseString);

        void onFail(String msg);

        void onCancel();
    }

    private static UploadManager instance;

    /** The running uploads, each with its cancel flag. */
    private final Map<String, boolean[]> tasks = new ConcurrentHashMap<String, boolean[]>();

    public static synchronized UploadManager getInstance() {
        if (instance == null) {
            instance = new UploadManager();
        }
        return instance;
    }

    /**
     * The same file sent under two names gives two keys, so two separate uploads; "/sdcard/a.jpg"
     * sent as "a.jpg" is keyed "/sdcard/a.jpg|a.jpg".
     */
    private static String key(File file, String name) {
        return file.getAbsolutePath() + "|" + name;
    }

    public void upload(final String url, final File file, final String name, final Map<String, String> fields, final UploadListener listener) {
        final String key = key(file, name);
        // A second call for a key that is still running returns here without ever calling its
        // listener; only the first listener hears the outcome.
        if (tasks.containsKey(key)) {
            return;
        }
        // A one-element array, so the pool thread, the progress handler and cancelUpload (through
        // the map) all read and set the same flag.
        final boolean[] cancelled = {false};
        tasks.put(key, cancelled);
        ThreadUtil.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                try {
                    final String answer = post(url, file, name, fields, cancelled, listener);
                    // The key is removed before the result is posted, so a listener that starts
                    // the same upload again from onSuccess or onFail is not dropped by the
                    // duplicate check.
                    tasks.remove(key);
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(answer);
                        }
                    });
                } catch (final Exception e) {
                    tasks.remove(key);
                    // Read once here, so the posted runnable reports by the flag as it stood when
                    // the upload ended; any exception, a network error included, counts as a
                    // cancel if the flag was set by then.
                    final boolean cancel = cancelled[0];
                    MyLogger.getLogger(TAG).e("upload " + name + (cancel ? " cancelled" : " failed: " + e));
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            if (cancel) {
                                listener.onCancel();
                            } else {
                                // String.valueOf turns a null exception message into "null" rather
                                // than passing null to onFail.
                                listener.onFail(String.valueOf(e.getMessage()));
                            }
                        }
                    });
                }
            }
        });
    }

    /** Stops the upload of this file at the next block it writes; the listener gets onCancel. */
    public void cancelUpload(File file, String name) {
        boolean[] cancelled = tasks.get(key(file, name));
        if (cancelled != null) {
            cancelled[0] = true;
        }
    }

    private String post(String url, File file, String name, Map<String, String> fields, final boolean[] cancelled,
                        final UploadListener listener) throws Exception {
        // A cancel that arrives before the pool runs the task ends it here, without opening a
        // connection.
        if (cancelled[0]) {
            throw new InterruptedIOException("cancel");
        }
        MultipartEntity entity = new MultipartEntity(HttpMultipartMode.BROWSER_COMPATIBLE);
        if (fields != null) {
            for (Map.Entry<String, String> field : fields.entrySet()) {
                entity.addPart(field.getKey(), new StringBody(field.getValue()));
            }
        }
        // The file part goes after all form fields and is always sent as application/octet-stream
        // under the given name, not the file's name on disk.
        entity.addPart("file", new FileBody(file, name, "application/octet-stream"));
        entity.setCallBackHandler(new RequestCallBackHandler() {
            private int last = -1;

            @Override
            public boolean updateProgress(long total, long current, boolean forceUpdateUI) {
                // Example: a total of 2,000,000 and a current of 500,000 give 25; a total of 0 or
                // less reports 0. The long product keeps large files from overflowing int.
                final int percent = total > 0 ? (int) (current * 100 / total) : 0;
                // Posts only when the whole percent changes or the entity forces it, so a large
                // file causes about a hundred main-thread posts rather than one per block.
                if (percent != last || forceUpdateUI) {
                    last = percent;
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onProgress(percent);
                        }
                    });
                }
                // Turns false once cancelUpload has set the flag; the handler's caller gets this
                // answer on every progress step.
                return !cancelled[0];
            }
        });

        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        try {
            conn.setDoOutput(true);
            conn.setRequestMethod("POST");
            // Connecting may take up to 15 s; each read of the response may wait up to 60 s.
            conn.setConnectTimeout(15000);
            conn.setReadTimeout(60000);
            conn.setRequestProperty("Content-Type", entity.getContentType().getValue());
            // Fixed-length streaming sends the body without buffering it all in memory, and it
            // needs the entity's exact length before writing.
            conn.setFixedLengthStreamingMode(entity.getContentLength());
            OutputStream out = conn.getOutputStream();
            entity.writeTo(out);
            out.close();
            int code = conn.getResponseCode();
            // For a non-2xx status the body comes from the error stream, which may be null, hence
            // the null check below.
            InputStream in = code / 100 == 2 ? conn.getInputStream() : conn.getErrorStream();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buffer = new byte[4096];
                int len;
                while ((len = in.read(buffer)) != -1) {
                    body.write(buffer, 0, len);
                }
                in.close();
            }
            String answer = body.toString("UTF-8");
            // A non-2xx answer becomes an exception carrying the code and body, such as "HTTP 500
            // <body>", which upload passes to onFail.
            if (code / 100 != 2) {
                throw new IllegalStateException("HTTP " + code + " " + answer);
            }
            return answer;
        } finally {
            conn.disconnect();
        }
    }
}
