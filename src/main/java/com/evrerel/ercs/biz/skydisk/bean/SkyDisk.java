package com.evrerel.ercs.biz.skydisk.bean;

import java.io.Serializable;

/**
 * One file of a sky disk (cloud disk) folder: as listed by the server, or picked locally and
 * waiting for its upload. Public fields, so fastjson writes and reads it as the list cache.
 */
public class SkyDisk implements Serializable {

    private static final long serialVersionUID = 1L;

    /** On the server. */
    public static final int FILE_DONE = 0;
    /** Picked locally; the upload starts when the row is shown. */
    public static final int FILE_WAITING = 1;
    /** Upload running. */
    public static final int FILE_UPLOADING = 2;
    /** Upload failed; a tap on the row tries again. */
    public static final int FILE_FAIL = 3;

    public boolean is_dir;
    public long createTime;
    /** The server's file link when done, the local path while waiting or uploading. */
    public String filePath;
    public String creatorName;
    public String fileName;
    public String fileSize;
    public String id;
    public String uploadCreator;
    public String version;
    public long bytes;
    public int status;
    /** Upload progress in percent. */
    public int progress;
}
