/*
 * Builds a unary request for the "selrilin-notice" service, or for a service named in the
 * constructor, with the notice app list query as its payload. Set the corp id and user id through
 * the setters before calling buildUnaryRequest, because the payload reads those fields when it is
 * built. The method name given to the constructor decides whether any request is produced at all.
 */
package com.evrerel.ercs.biz.login.manager;

import com.cmcc.selrilin.proto.outer.Connector;
import com.cmcc.selrilin.proto.outer.Notice;
import com.evrerel.ercs.tech.net.grpc.builder.ILCBuilder;

public class NoticeBuilderImpl implements ILCBuilder {
    /**
     * Sent as the corp id of the payload; it stays 0 unless setCropId is called first.
     */
    private long cropId;

    public long getCropId() {
        return cropId;
    }

    public void setCropId(long cropId) {
        this.cropId = cropId;
    }

    private long uid;

    public void setUid(long uid) {
        this.uid = uid;
    }

    /**
     * Default service name, kept unless the two-argument constructor replaces it.
     */
    private String service_name = "selrilin-notice";
    public static final String REQUEST_GET_NOTICE_INFO = "getNoticeAppList";
    private String method_name;

    public NoticeBuilderImpl(String method) {
        this.method_name = method;
    }

    /**
     * Replaces the default "selrilin-notice" service name; the method name still picks the payload
     * in buildUnaryRequest.
     */
    public NoticeBuilderImpl(String service, String method) {
        service_name = service;
        this.method_name = method;
    }

    @Override
    public Connector.UnaryRequest buildUnaryRequest() {
        // Service and method names are set on the builder for every call, but it is only built for
        // a known method.
        Connector.UnaryRequest.Builder builder = Connector.UnaryRequest.newBuilder().setServiceName(service_name).setMethodName(method_name);
        Connector.UnaryRequest request = null;
        // A null method_name makes this string switch throw a NullPointerException.
        switch (method_name) {
            case REQUEST_GET_NOTICE_INFO:
                builder.setData(buildGetNoticeListRequest().toByteString());
                request = builder.build();
                break;
        }
        // Stays null for any method name other than REQUEST_GET_NOTICE_INFO, so callers get no
        // request for unknown methods.
        return request;
    }

    /**
     * The app field is fixed to "hewaiqin", and the ids are the field values at call time.
     */
    private Notice.GetNoticeAppListRequest buildGetNoticeListRequest() {
        Notice.GetNoticeAppListRequest.Builder requestBuilder = Notice.GetNoticeAppListRequest
                .newBuilder()
                .setCorpId(cropId)
                .setUserId(uid)
                .setApp("hewaiqin");
        return requestBuilder.build();
    }
}
