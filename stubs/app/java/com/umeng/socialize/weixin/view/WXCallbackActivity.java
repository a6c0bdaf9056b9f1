// Stands in for the Umeng Social share SDK (com.umeng.socialize), which no served registry holds.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.handler.UmengWXHandler;

/**
 * Receives WeChat's answer to a share: the answer WeChat puts in the intent that starts this
 * activity is handed to onResp, with mWxHandler the SDK's WeChat handler; without an answer the
 * activity closes.
 */
public class WXCallbackActivity extends Activity implements IWXAPIEventHandler {
    protected UmengWXHandler mWxHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mWxHandler = new UmengWXHandler(SHARE_MEDIA.WEIXIN);
        Bundle answer = getIntent().getExtras();
        if (answer != null && answer.getInt("_wxapi_command_type") == 2) {
            onResp(new SendMessageToWX.Resp(answer));
        } else {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        finish();
    }
}
