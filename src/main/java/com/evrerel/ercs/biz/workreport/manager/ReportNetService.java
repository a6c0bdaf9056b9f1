/*
 * Wraps the work-report remote calls. Each query or send method names an operation in a
 * ReportBuilderImpl, fills the typed request builder it exposes, sends the unary request through
 * the inherited sendUnaryRequest, and parses the payload into the matching response type. A
 * response whose ret is not OK becomes an LCException carrying the code's number and name. A
 * payload that fails to parse is printed, and the method returns its null or false default.
 * downLoadFile is separate: it hands a URL to HttpUtils and relays download events to an optional
 * callback, with logging.
 */
package com.evrerel.ercs.biz.workreport.manager;

import com.alibaba.fastjson.JSON;
import com.cmcc.littlec.proto.common.ErrorCode;
import com.cmcc.selrilin.proto.outer.Connector;
import com.cmcc.selrilin.proto.outer.Workreport;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.net.grpc.BaseClient;
import com.evrerel.ercs.tech.net.grpc.entity.LCException;
import com.evrerel.ercs.tech.net.temphttp.HttpUtils;
import com.evrerel.ercs.tech.net.temphttp.http.HttpException;
import com.evrerel.ercs.tech.net.temphttp.http.ResponseInfo;
import com.evrerel.ercs.tech.net.temphttp.http.callback.RequestCallBack;
import com.google.protobuf.InvalidProtocolBufferException;

import java.io.File;
import java.util.List;

/**
 * All methods are static and keep no state. Each request method returns only after
 * sendUnaryRequest hands back a response, so callers such as the detail presenter run them on a
 * background scheduler.
 */
public class ReportNetService extends BaseClient {
    private static final String TAG = "ReportNetService";

    //查询工作简报列表
    public static List<Workreport.WorkreportAction> queryReportList(int userType) throws LCException {
        // The name given here selects the remote operation, and the cast on the next line assumes
        // getLiteBuilder returns the request builder for that operation.
        ReportBuilderImpl requestBuilder = new ReportBuilderImpl("getWorkreportList");
        ((Workreport.GetWorkreportListRequest.Builder) requestBuilder.getLiteBuilder()).setCrewRoleValue(userType);
        Connector.UnaryResponse unaryResp = sendUnaryRequest(requestBuilder.buildUnaryRequest());
        List<Workreport.WorkreportAction> list = null;
        try {
            // Parsing comes before the ret check. If parsing fails, the catch below swallows the
            // exception and list stays null.
            Workreport.GetWorkreportListResponse resp = Workreport.GetWorkreportListResponse.parseFrom(unaryResp.getData());
            if (resp.getRet() != ErrorCode.EErrorCode.OK) {
                MyLogger.getLogger(TAG).e("queryReportList error, code:" + resp.getRet());
                // This throw is not caught by the InvalidProtocolBufferException handler, so the
                // LCException reaches the caller.
                throw new LCException(resp.getRet().getNumber(), resp.getRet().name());
            } else {
                MyLogger.getLogger(TAG).d("queryReportList sucess");
                list = resp.getWorkreportActionListList();
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        // The result is null only when parsing failed. On OK, an empty server list comes back as
        // an empty protobuf list, not null.
        return list;
    }

    //根据Id获取工作简报详情
    public static Workreport.WorkreportAction queryReportDetail(long id) throws LCException {
        ReportBuilderImpl requestBuilder = new ReportBuilderImpl("getWorkreportDetail");
        ((Workreport.GetWorkreportDetailRequest.Builder) requestBuilder.getLiteBuilder()).setWorkreportId(id);
        Connector.UnaryResponse unaryResp = sendUnaryRequest(requestBuilder.buildUnaryRequest());
        Workreport.WorkreportAction action = null;
        try {
            Workreport.GetWorkreportDetailResponse resp = Workreport.GetWorkreportDetailResponse.parseFrom(unaryResp.getData());
            if (resp.getRet() != ErrorCode.EErrorCode.OK) {
                MyLogger.getLogger(TAG).e("queryReportDetail error, code:" + resp.getRet());
                throw new LCException(resp.getRet().getNumber(), resp.getRet().name());
            } else {
                MyLogger.getLogger(TAG).d("queryReportDetail sucess");
                // An OK response without an action gives the protobuf default instance, not null.
                // A caller's null check therefore only catches parse failures.
                action = resp.getWorkreportAction();
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return action;
    }

    //根据Id获取工作简报消息列表
    public static List<Workreport.WorkreportMsg> queryReportDetailMsgList(long workreportId, long guid) throws LCException {
        // Both workreportId and guid go into the request, and the detail presenter passes 0 for
        // guid.
        ReportBuilderImpl requestBuilder = new ReportBuilderImpl("getWorkreportMsgList");
        ((Workreport.GetWorkreportMsgListRequest.Builder) requestBuilder.getLiteBuilder()).setWorkreportId(workreportId).setGuid(guid);
        Connector.UnaryResponse unaryResp = sendUnaryRequest(requestBuilder.buildUnaryRequest());
        List<Workreport.WorkreportMsg> list = null;
        try {
            Workreport.GetWorkreportMsgListResponse resp = Workreport.GetWorkreportMsgListResponse.parseFrom(unaryResp.getData());
            if (resp.getRet() != ErrorCode.EErrorCode.OK) {
                MyLogger.getLogger(TAG).e("queryReportDetailMsgList error, code:" + resp.getRet());
                throw new LCException(resp.getRet().getNumber(), resp.getRet().name());
            } else {
                MyLogger.getLogger(TAG).d("queryReportDetailMsgList sucess");
                list = resp.getWorkreportMsgListList();
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 创建工作简报
     */

    public static boolean createWorkReport(Workreport.WorkreportAction workreportAction) throws LCException {
        // A null action returns false without sending anything. false is also returned when the
        // response fails to parse.
        boolean flag = false;
        if (workreportAction != null) {
            MyLogger.getLogger(TAG).d("createWorkReport 开始上传" + JSON.toJSONString(workreportAction));
            ReportBuilderImpl requestBuilder = new ReportBuilderImpl("createWorkreport");
            ((Workreport.CreateWorkreportRequest.Builder) requestBuilder.getLiteBuilder()).setWorkreportAction(workreportAction);
            Connector.UnaryResponse unaryResp = sendUnaryRequest(requestBuilder.buildUnaryRequest());
            try {
                Workreport.CreateWorkreportResponse resp = Workreport.CreateWorkreportResponse.parseFrom(unaryResp.getData());
                if (resp.getRet() != ErrorCode.EErrorCode.OK) {
                    // Unlike the other methods, this error path logs at debug level and includes
                    // the submitted action as JSON.
                    MyLogger.getLogger(TAG).d("createWorkReport error  code：" + resp.getRet() + "\n" + JSON.toJSONString(workreportAction));
                    throw new LCException(resp.getRet().getNumber(), resp.getRet().name());
                } else {
                    MyLogger.getLogger(TAG).d("createWorkReport sucess");
                    flag = true;
                }
            } catch (InvalidProtocolBufferException e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * 发送消息
     */
    public static boolean sendReportMsg(Workreport.WorkreportMsg workreportMsg) throws LCException {
        // There is no null check here, unlike in createWorkReport, so the message goes straight to
        // the protobuf setter.
        ReportBuilderImpl requestBuilder = new ReportBuilderImpl("sendWorkreportMsg");
        ((Workreport.SendWorkreportMsgRequest.Builder) requestBuilder.getLiteBuilder()).setWorkreportMsg(workreportMsg);
        Connector.UnaryResponse unaryResp = sendUnaryRequest(requestBuilder.buildUnaryRequest());
        boolean flag = false;
        try {
            Workreport.SendWorkreportMsgResponse resp = Workreport.SendWorkreportMsgResponse.parseFrom(unaryResp.getData());
            if (resp.getRet() != ErrorCode.EErrorCode.OK) {
                MyLogger.getLogger(TAG).e("sendReportMsg error, code:" + resp.getRet());
                throw new LCException(resp.getRet().getNumber(), resp.getRet().name());
            } else {
                MyLogger.getLogger(TAG).d("sendReportMsg sucess");
                flag = true;
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * The download runs through HttpUtils and this method returns at once. Each event is forwarded
     * only when requestCallBack is not null, so a null callback still downloads and logs.
     */
    public static void downLoadFile(final String url, String target, final RequestCallBack<File> requestCallBack) {
        HttpUtils.getInstance().download(url, target, new RequestCallBack<File>() {

            @Override
            public void onStart() {
                if (requestCallBack != null) {
                    requestCallBack.onStart();
                }
            }

            @Override
            public void onSuccess(ResponseInfo<File> responseInfo) {
                // responseInfo.result is the downloaded File, and its absolute path is logged
                // before the event is forwarded.
                MyLogger.getLogger(TAG).d(url + " down Success, localFile=" + responseInfo.result.getAbsolutePath());
                if (requestCallBack != null) {
                    requestCallBack.onSuccess(responseInfo);
                }
            }

            @Override
            public void onFailure(HttpException e, String s) {
                // The failure is logged with the exception message, then forwarded with the same
                // exception and string.
                MyLogger.getLogger(TAG).d(url + " down Failure, exception=" + e.getMessage());
                if (requestCallBack != null) {
                    requestCallBack.onFailure(e, s);
                }
            }
        });
    }
}
