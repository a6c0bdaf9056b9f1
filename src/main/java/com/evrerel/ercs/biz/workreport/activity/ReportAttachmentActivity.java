/*
 * Opens the disk-browsing screen to attach files to a work report or to view them, passing the
 * cloud-file and disk-file strings to the base class's jump intent. The two overrides only log the
 * data they get back as JSON.
 */
package com.evrerel.ercs.biz.workreport.activity;

import android.app.Activity;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.evrerel.ercs.biz.skydisk.activity.BaseDiskActivity;
import com.evrerel.ercs.biz.skydisk.bean.SkyDisk;
import com.evrerel.ercs.tech.log.MyLogger;

import java.util.List;

public class ReportAttachmentActivity extends BaseDiskActivity {

    private static final String TAG = "ReportAttachmentActivit";



    /**
     * Passes true for all three jump flags and starts the screen for a result, so the caller
     * receives the chosen attachments under the given request code.
     */
    public static void forCreate(Activity mContext, String cloudFile, String diskFiles, int REQUEST_CODE_REPORT_ATTACHMENT) {
        Intent intent = getJumpIntent(mContext, ReportAttachmentActivity.class, cloudFile, diskFiles, true, true, true);
        mContext.startActivityForResult(intent, REQUEST_CODE_REPORT_ATTACHMENT);
    }

    /**
     * Passes false for all three flags and starts the screen without expecting a result.
     */
    public static void showAttach(Activity mContext, String cloudFile, String diskFiles) {
        Intent intent = getJumpIntent(mContext, ReportAttachmentActivity.class, cloudFile, diskFiles, false, false, false);
        mContext.startActivity(intent);
    }

    /**
     * Passes needMenu and show straight through, with true for the last flag, and expects a result
     * under the given request code.
     */
    public static void showAttach(Activity mContext, String cloudFile, String diskFiles, int REQUEST_CODE_ATTACHMENT, boolean needMenu, boolean show) {
        Intent intent = getJumpIntent(mContext, ReportAttachmentActivity.class, cloudFile, diskFiles, needMenu, show, true);
        mContext.startActivityForResult(intent, REQUEST_CODE_ATTACHMENT);
    }

    @Override
    public void onLoadDiskDataSuccess(List<SkyDisk> aList) {
        MyLogger.getLogger(TAG).d("onLoadDiskDataSuccess  " + JSON.toJSONString(aList));
    }

    @Override
    public void OnDeleteFileSuccess(SkyDisk data) {
        MyLogger.getLogger(TAG).d("OnDeleteFileSuccess  "+JSON.toJSONString(data));
    }
}
