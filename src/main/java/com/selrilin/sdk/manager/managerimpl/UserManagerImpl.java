package com.selrilin.sdk.manager.managerimpl;

import com.cmcc.littlec.proto.common.ErrorCode;
import com.cmcc.selrilin.proto.outer.Connector;
import com.cmcc.selrilin.proto.outer.User;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.net.grpc.LCCommonCallBack;
import com.evrerel.ercs.tech.net.grpc.LCGrpcClient;
import com.evrerel.ercs.tech.net.grpc.builder.LCDirector;
import com.evrerel.ercs.tech.net.grpc.entity.LCError;
import com.google.protobuf.InvalidProtocolBufferException;

import io.grpc.stub.StreamObserver;

/** User calls of the SDK: asks the user service to send an SMS verification code. */
public class UserManagerImpl {
    private static final String TAG = "UserManagerImpl";

    /** Asynchronous; the callback gets the server's error code, or COMMON_CONNECT_ERROR when unreachable. */
    public void getVerifyCode(String phone, User.GetVerifyCodeRequest.ESmsVerifyCodeType type, final LCCommonCallBack callBack) {
        MyLogger.getLogger(TAG).d("getVerifyCode type:" + type);
        User.GetVerifyCodeRequest request = User.GetVerifyCodeRequest.newBuilder().setApp(LCDirector.APP_NAME)
                .setPhone(phone).setType(type).build();
        LCGrpcClient.getInstance().sendAynRequest(Connector.UnaryRequest.newBuilder().setServiceName("selrilin-user")
                .setMethodName("getVerifyCode").setData(request.toByteString()).build(), new StreamObserver<Connector.UnaryResponse>() {
            @Override
            public void onNext(Connector.UnaryResponse value) {
                try {
                    User.GetVerifyCodeResponse response = User.GetVerifyCodeResponse.parseFrom(value.getData());
                    if (response.getRet() == ErrorCode.EErrorCode.OK) {
                        callBack.onSuccess();
                    } else {
                        callBack.onFailed(response.getRet().getNumber(), response.getRet().name());
                    }
                } catch (InvalidProtocolBufferException e) {
                    callBack.onFailed(ErrorCode.EErrorCode.INVALID_PARAM.getNumber(), e.getMessage());
                }
            }

            @Override
            public void onError(Throwable t) {
                MyLogger.getLogger(TAG).e("getVerifyCode failed: " + t);
                callBack.onFailed(LCError.COMMON_CONNECT_ERROR.getValue(), t.getMessage());
            }

            @Override
            public void onCompleted() {
            }
        });
    }
}
