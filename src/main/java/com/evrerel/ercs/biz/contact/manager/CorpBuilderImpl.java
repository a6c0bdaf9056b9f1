/*
 * Holds the parameters for three corp calls and turns them into one UnaryRequest.
 * buildUnaryRequest picks a payload builder by method name, and each builder copies only the
 * fields its message uses and sets app to "hewaiqin". The fields are plain mutable state, so the
 * setters must run before buildUnaryRequest, and one instance can be built again after they
 * change.
 */
package com.evrerel.ercs.biz.contact.manager;

import com.cmcc.selrilin.proto.outer.Connector;
import com.cmcc.selrilin.proto.outer.User;
import com.evrerel.ercs.tech.net.grpc.builder.ILCBuilder;

/**
 * Builds UnaryRequests for the corp calls, sent to "selrilin-user" unless another service is given
 * to the constructor. Set the fields the chosen method reads before calling buildUnaryRequest;
 * unset fields go out as 0 or false.
 */
class CorpBuilderImpl implements ILCBuilder {

    /**
     * Replaced by the two-argument constructor.
     */
    private String service_name = "selrilin-user";
    private String method_name;
    private long userId;
    private int corpUserState;
    private long modified;
    private long corpId;
    private boolean isNewTerminal;

    /**
     * The method names buildUnaryRequest recognises; any other name makes it return null.
     */
    public static final String REQUEST_GET_CORP_LIST = "getCorpList";
    public static final String REQUEST_GET_CORP_DETAILINFO = "getCorpDetailInfo";
    public static final String REQUEST_SET_LOGIN_CORP = "setLoginCorp";

    public CorpBuilderImpl(String method_name) {
        this.method_name = method_name;
    }

    public CorpBuilderImpl(String service_name, String method_name) {
        this.service_name = service_name;
        this.method_name = method_name;
    }

    /**
     * A null method name throws NullPointerException at the switch. For example, with
     * setLoginCorp, userId 7 and corpId 9, the payload is a SetLoginCorpRequest carrying the app,
     * 7 and 9, and corpUserState, modified and isNewTerminal are ignored.
     */
    @Override
    public Connector.UnaryRequest buildUnaryRequest() {
        Connector.UnaryRequest.Builder builder = Connector.UnaryRequest.newBuilder()
                .setServiceName(service_name)
                .setMethodName(method_name);
        switch (method_name) {
            case REQUEST_GET_CORP_LIST:
                builder.setData(buildGetCorpListRequest().toByteString());
                break;
            case REQUEST_GET_CORP_DETAILINFO:
                builder.setData(buildGetCorpDetailInfoRequest().toByteString());
                break;
            case REQUEST_SET_LOGIN_CORP:
                builder.setData(buildSetLoginCorpRequest().toByteString());
                break;
            // Returns null instead of a request without data, so callers must check the result.
            default:
                return null;
        }
        return builder.build();
    }

    /**
     * Reads userId, corpUserState and modified; corpId and isNewTerminal are not sent.
     */
    private User.GetCorpListRequest buildGetCorpListRequest() {
        User.GetCorpListRequest.Builder requestBuilder = User.GetCorpListRequest.newBuilder();
        requestBuilder.setApp("hewaiqin");
        requestBuilder.setUserId(userId);
        requestBuilder.setCorpUserState(corpUserState);
        requestBuilder.setModified(modified);
        return requestBuilder.build();
    }

    /**
     * Reads userId, corpId and isNewTerminal; corpUserState and modified are not sent.
     */
    private User.GetCorpDetailInfoRequest buildGetCorpDetailInfoRequest() {
        User.GetCorpDetailInfoRequest.Builder requestBuilder = User.GetCorpDetailInfoRequest.newBuilder();
        requestBuilder.setApp("hewaiqin");
        requestBuilder.setUserId(userId);
        requestBuilder.setCorpId(corpId);
        requestBuilder.setIsNewTerminal(isNewTerminal);
        return requestBuilder.build();
    }

    private User.SetLoginCorpRequest buildSetLoginCorpRequest() {
        User.SetLoginCorpRequest.Builder requestBuilder = User.SetLoginCorpRequest.newBuilder();
        requestBuilder.setApp("hewaiqin");
        requestBuilder.setUserId(userId);
        requestBuilder.setCorpId(corpId);
        return requestBuilder.build();
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public void setCorpUserState(int corpUserState) {
        this.corpUserState = corpUserState;
    }

    public void setModified(long modified) {
        this.modified = modified;
    }

    public void setCorpId(long corpId) {
        this.corpId = corpId;
    }

    public void setNewTerminal(boolean newTerminal) {
        isNewTerminal = newTerminal;
    }
}
