/*
 * onEvent reads the current numeric user id and the stored corpId and puts them into both the
 * Events.Event and the UploadEventRequest around it. It wraps that request as a gateway
 * UnaryRequest and sends it through LCGrpcClient without waiting. Callers never see the outcome:
 * the reply code, a transport error and a failure to build or send are all only logged.
 */
package com.evrerel.ercs.tech.net.analytics;

import com.cmcc.littlec.proto.common.Events;
import com.cmcc.selrilin.proto.outer.Connector;
import com.cmcc.selrilin.proto.outer.Event;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.net.grpc.LCGrpcClient;
import com.evrerel.ercs.tech.net.grpc.entity.LCChatConfig;
import com.evrerel.ercs.tech.net.grpc.utils.UserInfoSP;

import io.grpc.stub.StreamObserver;

/**
 * The app's own usage statistics: each event is uploaded to the event service ("selrilin-event",
 * uploadEvent) for the logged-in user and enterprise, asynchronously; a failure is only logged.
 */
public class MobStatAgent {
    private static final String TAG = "MobStatAgent";

    public static void onEvent(Events.EEventType type) {
        try {
            // When no user id is set this is 0, and the event is still sent with user 0.
            long userId = LCChatConfig.LCChatGlobalStorage.getInstance().getLoginedUserId();
            long corpId = UserInfoSP.getLong("corpId");
            Events.Event event = Events.Event.newBuilder()
                    .setEventType(type.getNumber())
                    .setCorpId(corpId)
                    .setUserId(userId)
                    .build();
            Event.UploadEventRequest request = Event.UploadEventRequest.newBuilder()
                    .setUserId(userId)
                    .setCorpId(corpId)
                    .setEvent(event)
                    .build();
            Connector.UnaryRequest unaryRequest = Connector.UnaryRequest.newBuilder()
                    .setServiceName("selrilin-event").setMethodName("uploadEvent")
                    .setData(request.toByteString()).build();
            // Returns at once. The callbacks below run on the channel's executor, not on the
            // caller's thread, so any work beyond logging has to be moved to the right thread.
            LCGrpcClient.getInstance().sendAynRequest(unaryRequest, new StreamObserver<Connector.UnaryResponse>() {
                @Override
                public void onNext(Connector.UnaryResponse value) {
                    MyLogger.getLogger(TAG).d("onEvent " + type + ": " + value.getRet());
                }

                @Override
                public void onError(Throwable t) {
                    MyLogger.getLogger(TAG).w("onEvent " + type + " failed: " + t);
                }

                @Override
                public void onCompleted() {
                }
            });
        } catch (RuntimeException e) {
            // Only runtime exceptions are caught, for example the NumberFormatException
            // Long.parseLong throws for a stored user id that is not numeric. This keeps a
            // statistics failure out of the caller's code.
            MyLogger.getLogger(TAG).w("onEvent " + type + " not sent", e);
        }
    }
}
