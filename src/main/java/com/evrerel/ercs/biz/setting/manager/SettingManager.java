package com.evrerel.ercs.biz.setting.manager;

import com.cmcc.littlec.proto.common.ErrorCode;
import com.cmcc.selrilin.proto.outer.Connector;
import com.cmcc.selrilin.proto.outer.User;
import com.evrerel.ercs.biz.mediator.base.module.ISetting;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.yqx.contact.ContactMgr;
import com.evrerel.ercs.tech.net.grpc.BaseClient;
import com.evrerel.ercs.tech.net.grpc.builder.LCDirector;
import com.evrerel.ercs.tech.net.grpc.entity.LCException;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * Account settings calls of the user service: checks a phone number before it is registered or bound,
 * and (as the settings module's ISetting) the name of a user the local contacts lack.
 */
public class SettingManager extends BaseClient implements ISetting {
    private static final String TAG = "SettingManager";
    private static SettingManager instance;

    public static synchronized SettingManager getInstance() {
        if (instance == null) {
            instance = new SettingManager();
        }
        return instance;
    }

    /** Blocking; a malformed (3007) or already registered (513) number throws LCException with the server's code. */
    public User.CheckPhoneResponse checkPhone(String phone, int type) throws LCException {
        MyLogger.getLogger(TAG).d("checkPhone type:" + type);
        User.CheckPhoneRequest request = User.CheckPhoneRequest.newBuilder().setApp(LCDirector.APP_NAME)
                .setPhone(phone).setType(type).build();
        Connector.UnaryResponse response = sendUnaryRequest(Connector.UnaryRequest.newBuilder()
                .setServiceName("selrilin-user").setMethodName("checkPhone").setData(request.toByteString()).build());
        User.CheckPhoneResponse data;
        try {
            data = User.CheckPhoneResponse.parseFrom(response.getData());
        } catch (InvalidProtocolBufferException e) {
            throw new LCException(ErrorCode.EErrorCode.INVALID_PARAM.getNumber(), e.getMessage());
        }
        if (data.getRet() != ErrorCode.EErrorCode.OK) {
            MyLogger.getLogger(TAG).e("checkPhone error, code:" + data.getRet());
            throw new LCException(data.getRet().getNumber(), data.getRet().name());
        }
        return data;
    }

    /** Blocking; the server's name of the user (IllegalStateException when it has none). */
    @Override
    public String getUserName(long uid) {
        try {
            User.CorpUserInfo info = ContactMgr.getInstance().getUserBaseInfo(uid);
            if (info == null) {
                throw new IllegalStateException("no user " + uid);
            }
            return info.getName();
        } catch (LCException | InvalidProtocolBufferException e) {
            MyLogger.getLogger(TAG).e("getUserName " + uid + " failed", e);
            throw new IllegalStateException(e);
        }
    }
}
