/*
 * Tracks one image attached to a report draft, together with its upload status, progress, tag,
 * post URL and upload callback.
 */
package com.evrerel.ercs.biz.workreport.bean;

import com.evrerel.ercs.biz.workreport.utils.ImageUploadManager;

public class ReportImgBean {
    /**
     * 普通文件
     */
    public static final int TYPE_NORMAL = 0;
    /**
     * 上传中
     */
    public static final int TYPE_LOADING = 1;
    /**
     * 上传成功
     */
    public static final int TYPE_SUCCESS = 2;
    /**
     * 上传失败
     */
    public static final int TYPE_FAIL = 3;

    /**
     * Starts at 0, which is TYPE_NORMAL; nothing in the class limits it to the TYPE_* values.
     */
    public int state = 0;
    public String uri;
    public int progress;
    public String tag;
    public String postUrl;
    /**
     * Package-private, so code in the same package can read or set it directly as well as through
     * the accessors.
     */
    ImageUploadManager.OnImageUploadCallBack callBack;

    public ImageUploadManager.OnImageUploadCallBack getCallBack() {
        return callBack;
    }

    public void setCallBack(ImageUploadManager.OnImageUploadCallBack callBack) {
        this.callBack = callBack;
    }

    public ReportImgBean(String uri) {
        this.uri = uri;
    }
}
