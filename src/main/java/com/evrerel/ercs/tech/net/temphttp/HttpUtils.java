/*
 * Downloads a URL into a local file with HttpURLConnection on ThreadUtil's pool and reports
 * through RequestCallBack on the UI thread. The body is first written to target plus ".part" and
 * renamed to target only after the whole stream is copied, so a failed download leaves nothing
 * under the target name. Any failure deletes the part file, is logged and becomes a HttpException
 * handed to onFailure.
 */
package com.evrerel.ercs.tech.net.temphttp;

import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.log.ThreadUtil;
import com.evrerel.ercs.tech.net.temphttp.http.HttpException;
import com.evrerel.ercs.tech.net.temphttp.http.ResponseInfo;
import com.evrerel.ercs.tech.net.temphttp.http.callback.RequestCallBack;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Plain HTTP downloads on the app's thread pool, the callback on the main thread.
 */
public class HttpUtils {

    private static final String TAG = "HttpUtils";
    private static HttpUtils instance;

    /**
     * Lazily created shared instance; the class keeps no per-request state, so one instance serves
     * concurrent downloads.
     */
    public static synchronized HttpUtils getInstance() {
        if (instance == null) {
            instance = new HttpUtils();
        }
        return instance;
    }

    /**
     * GETs url into the file target; the file appears under its name only once complete.
     */
    public void download(final String url, final String target, final RequestCallBack<File> callBack) {
        // callBack must be non-null, since onStart and one of onSuccess or onFailure are invoked
        // on it.
        ThreadUtil.runInUIThread(new Runnable() {
            @Override
            public void run() {
                callBack.onStart();
            }
        });
        ThreadUtil.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                final File file = new File(target);
                // Temporary file beside the target, e.g. /sdcard/a.zip.part for /sdcard/a.zip.
                File part = new File(target + ".part");
                try {
                    if (file.getParentFile() != null) {
                        // The mkdirs result is ignored; if the folder cannot be made, opening the
                        // part file throws and the failure path runs.
                        file.getParentFile().mkdirs();
                    }
                    HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
                    try {
                        int code = conn.getResponseCode();
                        // Any status outside 200 to 299, e.g. 404 or 500, is a failure whose
                        // message carries the code.
                        if (code / 100 != 2) {
                            throw new HttpException("HTTP " + code);
                        }
                        InputStream in = conn.getInputStream();
                        OutputStream out = new FileOutputStream(part);
                        try {
                            byte[] buffer = new byte[4096];
                            int len;
                            while ((len = in.read(buffer)) != -1) {
                                out.write(buffer, 0, len);
                            }
                        } finally {
                            // Closing in finally releases both streams even when reading fails
                            // midway.
                            out.close();
                            in.close();
                        }
                    } finally {
                        conn.disconnect();
                    }
                    // A false result from the rename is reported as a failure rather than as a
                    // download that succeeded.
                    if (!part.renameTo(file)) {
                        throw new HttpException("cannot write " + target);
                    }
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(new ResponseInfo<File>(file));
                        }
                    });
                } catch (Exception e) {
                    // Removes any partial data; the call simply returns false when no part file
                    // was created.
                    part.delete();
                    MyLogger.getLogger(TAG).e("download " + url + " failed: " + e);
                    // Keeps a HttpException raised above with its own message; any other exception
                    // is wrapped, so onFailure gets that cause's text.
                    final HttpException error = e instanceof HttpException ? (HttpException) e : new HttpException(e);
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onFailure(error, error.getMessage());
                        }
                    });
                }
            }
        });
    }
}
