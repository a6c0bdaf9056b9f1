/*
 * Receives WeChat share results through the Umeng callback activity, shows a toast naming the
 * outcome, and reports a successful share to the backend. onResp forwards to handleResp only when
 * both the handler and the response exist, then always passes the response on to the superclass.
 * On success the shared platform picks a friend or moments share type, which is wrapped in an
 * Events.Event, then an UploadEventRequest, then a Connector.UnaryRequest sent asynchronously over
 * the shared gRPC client, whose callbacks only log.
 */
package com.evrerel.ercs.hwq.wxapi;

import android.widget.Toast;

import com.cmcc.littlec.proto.common.Events;
import com.cmcc.selrilin.proto.outer.Connector;
import com.cmcc.selrilin.proto.outer.Event;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.net.grpc.LCGrpcClient;
import com.evrerel.ercs.yqx.app.RCSApp;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.weixin.view.WXCallbackActivity;

import io.grpc.stub.StreamObserver;

public class WXEntryActivity extends WXCallbackActivity {
    private static final String TAG = "WXEntryActivity";
    private void handleResp(BaseResp resp) {
        // Default message kept for any error code the switch does not match.
        String result = "未知错误";
        // Reads the handler's config; onResp's null check on mWxHandler protects this call.
        SHARE_MEDIA platform = mWxHandler.getConfig().getName();
        switch (resp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                result = "分享成功";

                // Corp and user ids come from the app-wide provider and go into both the event and
                // the outer request.
                long corp_id = RCSApp.getInstance().getAppMainProvider().getCid();
                long user_id = RCSApp.getInstance().getAppMainProvider().getUid();

                Events.ShareApplicationEvent.Builder shareApplicationEventBuilder = Events.ShareApplicationEvent.newBuilder();
                if (platform == SHARE_MEDIA.WEIXIN) {//分享到微信朋友
                    shareApplicationEventBuilder.setType(Events.EShareType.WECHAT_FRIEND);

                } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {//分享到微信朋友圈
                    shareApplicationEventBuilder.setType(Events.EShareType.WECHAT_MOMENT);
                } else {
                    // Returning here skips both the upload and the toast for any other platform.
                    MyLogger.getLogger(TAG).e("onResp, error platform:" + platform);
                    return;
                }
                // The event carries the serialized share event as its data; event type 201 and
                // guid 0 are fixed.
                Events.Event event = Events.Event.newBuilder()
                        .setEventType(201)
                        .setCorpId(corp_id)
                        .setUserId(user_id)
                        .setGuid(0)
                        .setData(shareApplicationEventBuilder.build().toByteString())
                        .build();
                Event.UploadEventRequest request = Event.UploadEventRequest.newBuilder()
                        .setUserId(user_id)
                        .setCorpId(corp_id)
                        .setEvent(event)
                        .build();
                // Service and method names pick the remote handler; the upload request travels as
                // opaque bytes.
                Connector.UnaryRequest unaryRequest = Connector.UnaryRequest.newBuilder()
                        .setMethodName("uploadEvent").setServiceName("selrilin-event")
                        .setData(request.toByteString()).build();
                // Fire and forget: the reply only reaches the log and never changes the toast
                // shown below.
                LCGrpcClient.getInstance().sendAynRequest(unaryRequest, new StreamObserver<Connector.UnaryResponse>() {
                    @Override
                    public void onNext(Connector.UnaryResponse value) {
                        MyLogger.getLogger(TAG).d("onNext");
                    }

                    @Override
                    public void onError(Throwable t) {
                        MyLogger.getLogger(TAG).d("onError");
                    }

                    @Override
                    public void onCompleted() {
                        MyLogger.getLogger(TAG).d("onCompleted");
                    }
                });
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                result = "分享取消";
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                result = "拒绝分享";
                break;
        }
        MyLogger.getLogger(TAG).d("onResp:" + result);
        Toast.makeText(this, result, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onResp(BaseResp resp) {
        if (mWxHandler != null && resp != null) {
            handleResp(resp);
        }
        // Runs even when handleResp was skipped, so the base class still sees every response.
        super.onResp(resp);
    }
}
