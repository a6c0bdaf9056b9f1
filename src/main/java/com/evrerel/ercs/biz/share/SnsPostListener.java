package com.evrerel.ercs.biz.share;

import com.umeng.socialize.UMShareListener;

/**
 * 分享结果回调：ShareHandler 把它交给分享 SDK，开始、成功、失败、取消均回调到这里。
 */
public interface SnsPostListener extends UMShareListener {
}
