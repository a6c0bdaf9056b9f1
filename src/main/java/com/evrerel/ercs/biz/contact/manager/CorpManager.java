package com.evrerel.ercs.biz.contact.manager;

import com.cmcc.selrilin.proto.outer.Connector;
import com.cmcc.selrilin.proto.outer.User;
import com.evrerel.ercs.tech.net.grpc.BaseClient;
import com.evrerel.ercs.tech.net.grpc.entity.LCException;

/** Corporation calls of "selrilin-user" (blocking): the corp list, the login corp and the corp's full contact data. */
public class CorpManager extends BaseClient {

    private static CorpManager instance;

    public static synchronized CorpManager getInstance() {
        if (instance == null) {
            instance = new CorpManager();
        }
        return instance;
    }

    /** Departments, members and admins of the corp; throws LCException on a non-zero ret. */
    public User.GetCorpDetailInfoResponse getCorpDetail(long userId, long corpId, boolean isNewTerminal) throws Exception {
        CorpBuilderImpl builder = new CorpBuilderImpl(CorpBuilderImpl.REQUEST_GET_CORP_DETAILINFO);
        builder.setUserId(userId);
        builder.setCorpId(corpId);
        builder.setNewTerminal(isNewTerminal);
        Connector.UnaryResponse response = sendUnaryRequest(builder.buildUnaryRequest());
        if (response.getRetValue() != 0) {
            throw new LCException(response.getRetValue(), "getCorpDetailInfo");
        }
        User.GetCorpDetailInfoResponse detail = User.GetCorpDetailInfoResponse.parseFrom(response.getData());
        if (detail.getRetValue() != 0) {
            throw new LCException(detail.getRetValue(), "getCorpDetailInfo");
        }
        return detail;
    }

    /** The corporations the user belongs to (all of them: state 0, modified 0); throws LCException on a non-zero ret. */
    public User.GetCorpListResponse getCorpList(long userId) throws Exception {
        CorpBuilderImpl builder = new CorpBuilderImpl(CorpBuilderImpl.REQUEST_GET_CORP_LIST);
        builder.setUserId(userId);
        Connector.UnaryResponse response = sendUnaryRequest(builder.buildUnaryRequest());
        if (response.getRetValue() != 0) {
            throw new LCException(response.getRetValue(), "getCorpList");
        }
        User.GetCorpListResponse list = User.GetCorpListResponse.parseFrom(response.getData());
        if (list.getRetValue() != 0) {
            throw new LCException(list.getRetValue(), "getCorpList");
        }
        return list;
    }

    /** Makes corpId the user's login corporation on the server; throws LCException on a non-zero ret. */
    public void setLoginCorp(long userId, long corpId) throws Exception {
        CorpBuilderImpl builder = new CorpBuilderImpl(CorpBuilderImpl.REQUEST_SET_LOGIN_CORP);
        builder.setUserId(userId);
        builder.setCorpId(corpId);
        Connector.UnaryResponse response = sendUnaryRequest(builder.buildUnaryRequest());
        int ret = response.getRetValue() != 0 ? response.getRetValue()
                : User.SetLoginCorpResponse.parseFrom(response.getData()).getRetValue();
        if (ret != 0) {
            throw new LCException(ret, "setLoginCorp");
        }
    }
}
