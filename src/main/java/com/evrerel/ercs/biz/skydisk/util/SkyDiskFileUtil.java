/*
 * Maps a sky-disk entry to its local file and downloads it there on the app's thread pool,
 * reporting progress, success or failure on the main thread. download resolves the entry's link
 * with CommonUtils.getFullLink. It reads the body into a ".part" file beside the target and
 * renames that file only after the whole body is read. Any failure deletes the partial file and
 * reaches onFail.
 */
package com.evrerel.ercs.biz.skydisk.util;

import com.evrerel.ercs.biz.skydisk.bean.SkyDisk;
import com.evrerel.ercs.tech.log.ThreadUtil;
import com.evrerel.ercs.tech.net.grpc.utils.CommonUtils;
import com.evrerel.ercs.tech.util.file.FileUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Where downloaded sky-disk files are kept: one folder per file id, under the file's own name.
 */
public class SkyDiskFileUtil {

    /** Called on the main thread. */
    public interface DownloadListener {
        void onProgress(int percent);

        void onSuccess(File file);

        void onFail(String msg);
    }

    public static final String SKY_DISK_PATH = FileUtil.ROOT_PATH + "/skydisk";

    /** A file not yet on the server (no id) is the local file it was picked from. */
    public static String getFileSavePath(SkyDisk skyDisk) {
        if (skyDisk.id == null) {
            return skyDisk.filePath;
        }
        // Example: id "42" and name "a.pdf" give SKY_DISK_PATH + "/42/a.pdf"; two entries with the
        // same file name do not collide, because each id has its own folder.
        return SKY_DISK_PATH + "/" + skyDisk.id + "/" + skyDisk.fileName;
    }

    /**
     * Fetches the file's link (server-relative or absolute) into its save path on the app's thread
     * pool. The file appears under its name only once it is complete.
     */
    public static void download(final SkyDisk skyDisk, final DownloadListener listener) {
        ThreadUtil.runInThreadPool(new Runnable() {
            @Override
            public void run() {
                File target = new File(getFileSavePath(skyDisk));
                File part = new File(target.getPath() + ".part");
                try {
                    // Creates the id folder so the part file can be opened; the result is not
                    // checked, so a missing folder shows up as the FileOutputStream failing below.
                    target.getParentFile().mkdirs();
                    HttpURLConnection conn = (HttpURLConnection) new URL(CommonUtils.getFullLink(skyDisk.filePath)).openConnection();
                    try {
                        // A non-2xx status fails before any byte is written; the finally below
                        // still disconnects.
                        if (conn.getResponseCode() / 100 != 2) {
                            throw new IllegalStateException("HTTP " + conn.getResponseCode());
                        }
                        // getContentLength gives -1 when the length is unknown or beyond the int
                        // range; the size recorded on the entry is used then, and if that is 0 as
                        // well, progress stays at 0.
                        long total = conn.getContentLength() > 0 ? conn.getContentLength() : skyDisk.bytes;
                        InputStream in = conn.getInputStream();
                        OutputStream out = new FileOutputStream(part);
                        try {
                            byte[] buffer = new byte[4096];
                            long done = 0;
                            int len;
                            while ((len = in.read(buffer)) != -1) {
                                out.write(buffer, 0, len);
                                done += len;
                                // Example: with a total of 8192, the first 4096-byte read makes
                                // done 4096 and posts 50. A post goes out for every read, even
                                // when the percent has not changed.
                                final int percent = total > 0 ? (int) (done * 100 / total) : 0;
                                ThreadUtil.runInUIThread(new Runnable() {
                                    @Override
                                    public void run() {
                                        listener.onProgress(percent);
                                    }
                                });
                            }
                        } finally {
                            out.close();
                            in.close();
                        }
                    } finally {
                        conn.disconnect();
                    }
                    // The file appears under its real name only once complete; a failed rename
                    // throws, and the catch below removes the part file.
                    if (!part.renameTo(target)) {
                        throw new IllegalStateException("cannot write " + target);
                    }
                    final File file = target;
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onSuccess(file);
                        }
                    });
                } catch (final Exception e) {
                    // Runs for a failure at any step, the rename included, so no partial file is
                    // left behind; String.valueOf below turns a null message into "null".
                    part.delete();
                    ThreadUtil.runInUIThread(new Runnable() {
                        @Override
                        public void run() {
                            listener.onFail(String.valueOf(e.getMessage()));
                        }
                    });
                }
            }
        });
    }
}
