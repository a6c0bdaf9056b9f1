package com.selrilin.sdk;

/**
 * <p/>
 * 通讯录变化回调接口
 */
public interface LCContactListener {

    // 被同意回调
    void onContactAgreed(String username, String groupid,
                         String reason);

    // 被拒绝回调
    void onContactRefused(String username, String groupid,
                          String reason);

    // 被删除回调
    void onContactDeleted(String username, String groupid,
                          String reason);


}
