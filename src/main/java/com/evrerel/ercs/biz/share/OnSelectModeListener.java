package com.evrerel.ercs.biz.share;

/**
 * 分享方式选择回调（ShareCardPopupWindow）
 */
public interface OnSelectModeListener {
    /** 微信好友 */
    void onShareWX_Friend();

    /** 短信 */
    void onShareSMS();

    /** 微信朋友圈 */
    void onShareCircle();
}
