/*
 * Prepares a protobuf request builder for one method of the workreport gRPC service, chosen by
 * method name. The constructor hands the name to BaseBuilder, then sets liteBuilder to the
 * matching request type with the app tag. The detail, list and message-list requests also get the
 * corp and user ids from BaseBuilder.
 */
package com.evrerel.ercs.biz.workreport.manager;

import com.cmcc.selrilin.proto.outer.Workreport;
import com.evrerel.ercs.tech.net.grpc.builder.BaseBuilder;

public class ReportBuilderImpl extends BaseBuilder {

    /**
     * These names are the keys matched in the constructor's switch.
     */
    public static final String REPORT_GET_REPORT_LIST = "getWorkreportList";
    public static final String REPORT_GET_REPORT_DETAIL = "getWorkreportDetail";
    public static final String REPORT_GET_REPORT_MSG_LIST = "getWorkreportMsgList";
    public static final String REPORT_SEND_REPORT_MSG = "sendWorkreportMsg";
    public static final String REPORT_CREATE_REPORT = "createWorkreport";

    @Override
    protected String getServiceName() {
        return "selrilin-workreport";
    }

    public ReportBuilderImpl(String methodname) {
        super(methodname);
        // An unrecognised method name falls to default and leaves liteBuilder as BaseBuilder left
        // it.
        switch (methodname){
            case REPORT_GET_REPORT_DETAIL:
                liteBuilder = Workreport.GetWorkreportDetailRequest.newBuilder()
                        .setApp("hewaiqin")
                        .setCorpId(getCorpId())
                        .setUserId(getUserId());
                break;

            case REPORT_GET_REPORT_LIST:
                liteBuilder = Workreport.GetWorkreportListRequest.newBuilder()
                        .setApp("hewaiqin")
                        .setCorpId(getCorpId())
                        .setUserId(getUserId());
                break;

            case REPORT_GET_REPORT_MSG_LIST:
                liteBuilder = Workreport.GetWorkreportMsgListRequest.newBuilder()
                        .setApp("hewaiqin")
                        .setCorpId(getCorpId())
                        .setUserId(getUserId());
                break;

            // Send and create requests get only the app tag here; no corp or user id is set on
            // them in this constructor.
            case REPORT_SEND_REPORT_MSG:
                liteBuilder = Workreport.SendWorkreportMsgRequest.newBuilder()
                        .setApp("hewaiqin");
                break;

            case REPORT_CREATE_REPORT:
                liteBuilder = Workreport.CreateWorkreportRequest.newBuilder()
                        .setApp("hewaiqin");
                break;

            default:
                break;
        }
    }
}
