/*
 * Wraps the workflow service calls as static blocking methods, plus one asynchronous fetch. Each
 * method builds a WorkFlowBuilderImpl for its method name, casts the held builder to the matching
 * request type and fills the call's fields. It then sends the built request with the inherited
 * sendUnaryRequest and parses the response bytes into the call's reply type. A reply whose ret is
 * not OK becomes an LCException carrying that code's number and name. Unparsable bytes become an
 * LCException in getWorkflows and getCalenderPoint, while the reminder and red-point calls only
 * print the trace and return null.
 */
package com.evrerel.ercs.yqx.message.manager;

import com.cmcc.littlec.proto.common.ErrorCode;
import com.cmcc.selrilin.proto.outer.Connector;
import com.cmcc.selrilin.proto.outer.Workflow;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.net.grpc.BaseClient;
import com.evrerel.ercs.tech.net.grpc.entity.LCException;
import com.google.protobuf.InvalidProtocolBufferException;

import io.grpc.stub.StreamObserver;

import java.util.List;

public class WorkFlowManager extends BaseClient {

    private static final String TAG = "WorkFlowManager";

    /**
     * time is sent as the request's time field. The reply is parsed as GetWorkflowResponse, and
     * only its workflow list is returned.
     */
    public static List<Workflow.WorkflowUnit> getWorkflows(long time) throws LCException {
        MyLogger.getLogger(TAG).e("getWorkflows,time:" + time);
        // The cast that follows must name the request type this method name selects in
        // WorkFlowBuilderImpl, or it fails with ClassCastException.
        WorkFlowBuilderImpl builder = new WorkFlowBuilderImpl(WorkFlowBuilderImpl.GET_WORKFLOWLIST);
        ((Workflow.GetWorkflowListRequest.Builder)builder.getLiteBuilder()).setTime(time);
        Connector.UnaryResponse response = sendUnaryRequest(builder.buildUnaryRequest());
        Workflow.GetWorkflowResponse dataResponse = null;
        try {
            dataResponse = Workflow.GetWorkflowResponse.parseFrom(response.getData());
            if (dataResponse.getRet() != ErrorCode.EErrorCode.OK) {
                MyLogger.getLogger(TAG).e("getWorkflows error, code:" + dataResponse.getRet());
                // This is thrown inside the try, but it is not an InvalidProtocolBufferException,
                // so it reaches the caller rather than the catch.
                throw new LCException(dataResponse.getRet().getNumber(), dataResponse.getRet().name());
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            // A parse failure is reported with the INVALID_PARAM code and the parser's message.
            throw new LCException(ErrorCode.EErrorCode.INVALID_PARAM.getNumber(), e.getMessage());
        }
        MyLogger.getLogger(TAG).d("getWorkflows sucess,size:" + dataResponse.getWorkflowCount());
        return dataResponse.getWorkflowList();
    }

    /**
     * Builds the same request as getWorkflows but hands the raw response to the observer. The
     * caller must parse the data and check ret itself.
     */
    public static void getWorkflowsAsync(long time, StreamObserver<Connector.UnaryResponse> responseObserver) {
        MyLogger.getLogger(TAG).e("getWorkflowsAsync,time:" + time);
        WorkFlowBuilderImpl builder = new WorkFlowBuilderImpl(WorkFlowBuilderImpl.GET_WORKFLOWLIST);
        ((Workflow.GetWorkflowListRequest.Builder)builder.getLiteBuilder()).setTime(time);
        sendAsyncUnaryRequest(builder.buildUnaryRequest(), responseObserver);
    }

    /**
     * Returns the whole reply rather than a list, so the caller reads the previous, current and
     * next day entries from it.
     */
    public static Workflow.GetCalendarPointResponse getCalenderPoint(int year, int month) throws LCException {
        MyLogger.getLogger(TAG).e("getCalenderPoint:" + year + "-" + month);
        WorkFlowBuilderImpl builder = new WorkFlowBuilderImpl(WorkFlowBuilderImpl.GET_CALENDAR_POINT);
        ((Workflow.GetCalendarPointRequest.Builder)builder.getLiteBuilder()).setYear(year).setMonth(month);
        Connector.UnaryResponse response = sendUnaryRequest(builder.buildUnaryRequest());
        Workflow.GetCalendarPointResponse dataResponse = null;
        try {
            dataResponse = Workflow.GetCalendarPointResponse.parseFrom(response.getData());
            if (dataResponse.getRet() != ErrorCode.EErrorCode.OK) {
                MyLogger.getLogger(TAG).e("getCalenderPoint error, code:" + dataResponse.getRet());
                throw new LCException(dataResponse.getRet().getNumber(), dataResponse.getRet().name());
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            throw new LCException(ErrorCode.EErrorCode.INVALID_PARAM.getNumber(), e.getMessage());
        }
        MyLogger.getLogger(TAG).d("getCalenderPoint sucess,pre:" + dataResponse.getDayPreCount() + ",curr:" + dataResponse.getDayCount() + ",next:" + dataResponse.getDayNextCount());
        return dataResponse;
    }

    /**
     * title is optional and set only when non-null, because generated protobuf setters throw
     * NullPointerException on null. content is set unconditionally, so a null content throws
     * before anything is sent.
     */
    public static Workflow.AddPersonalRemindResponse addPersonalReminder(String title, String content, long time) throws LCException {
        MyLogger.getLogger(TAG).d("addPersonalRemind");
        WorkFlowBuilderImpl builder = new WorkFlowBuilderImpl(WorkFlowBuilderImpl.ADD_PERSONAL_REMINDER);
        ((Workflow.AddPersonalRemindRequest.Builder)builder.getLiteBuilder()).setContent(content).setTime(time);
        if (title != null) {
            ((Workflow.AddPersonalRemindRequest.Builder) builder.getLiteBuilder()).setTitle(title);
        }
        Connector.UnaryResponse response = sendUnaryRequest(builder.buildUnaryRequest());
        Workflow.AddPersonalRemindResponse dataResponse = null;
        try {
            dataResponse = Workflow.AddPersonalRemindResponse.parseFrom(response.getData());
            if (dataResponse.getRet() != ErrorCode.EErrorCode.OK) {
                MyLogger.getLogger(TAG).e("addPersonalReminder error, code:" + dataResponse.getRet());
                throw new LCException(dataResponse.getRet().getNumber(), dataResponse.getRet().name());
            } else {
                MyLogger.getLogger(TAG).d("addPersonalReminder  success");
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        // Null here means the reply bytes could not be parsed. An OK reply is returned whole, and
        // a non-OK one never gets here.
        return dataResponse;
    }

    /**
     * Works like addPersonalReminder, but also sends the ID of the workflow to change. The builder
     * for this request fills only the app field, not the user or corp ID.
     */
    public static Workflow.EditPersonalRemindRespone editPersonalRemind(String title, String content, long time, long workFlowId) throws LCException {
        MyLogger.getLogger(TAG).d("editPersonalRemind");
        WorkFlowBuilderImpl builder = new WorkFlowBuilderImpl(WorkFlowBuilderImpl.EDIT_PERSONAL_REMINDER);
        ((Workflow.EditPersonalRemindRequest.Builder)builder.getLiteBuilder()).setContent(content).setTime(time).setWorkflowId(workFlowId);
        if (title != null) {
            ((Workflow.EditPersonalRemindRequest.Builder) builder.getLiteBuilder()).setTitle(title);
        }
        Connector.UnaryResponse response = sendUnaryRequest(builder.buildUnaryRequest());
        Workflow.EditPersonalRemindRespone dataResponse = null;
        try {
            dataResponse = Workflow.EditPersonalRemindRespone.parseFrom(response.getData());
            if (dataResponse.getRet() != ErrorCode.EErrorCode.OK) {
                MyLogger.getLogger(TAG).e("editPersonalRemind error, code:" + dataResponse.getRet());
                throw new LCException(dataResponse.getRet().getNumber(), dataResponse.getRet().name());
            } else {
                MyLogger.getLogger(TAG).d("editPersonalRemind  success");
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return dataResponse;
    }

    /**
     * remindId is the only field added to the pre-filled request. A parse failure returns null
     * instead of throwing.
     */
    public static Workflow.DeletePersonalRemindResponse deletePersonalRemind(long remindId) throws LCException {
        MyLogger.getLogger(TAG).e("deletePersonalRemind");
        WorkFlowBuilderImpl builder = new WorkFlowBuilderImpl(WorkFlowBuilderImpl.DELETE_PERSONAL_REMINDER);
        ((Workflow.DeletePersonalRemindRequest.Builder)builder.getLiteBuilder()).setRemindId(remindId);
        Connector.UnaryResponse response = sendUnaryRequest(builder.buildUnaryRequest());
        Workflow.DeletePersonalRemindResponse dataResponse = null;
        try {
            dataResponse = Workflow.DeletePersonalRemindResponse.parseFrom(response.getData());
            if (dataResponse.getRet() != ErrorCode.EErrorCode.OK) {
                MyLogger.getLogger(TAG).e("deletePersonalRemind, code:" + dataResponse.getRet());
                throw new LCException(dataResponse.getRet().getNumber(), dataResponse.getRet().name());
            } else {
                MyLogger.getLogger(TAG).d("deletePersonalRemind success");
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return dataResponse;
    }

    /**
     * type is sent as given, together with the workflow ID. A parse failure returns null instead
     * of throwing.
     */
    public static Workflow.CleanRedRespoonse cleanRed(long workflowId, int type) throws LCException {
        MyLogger.getLogger(TAG).e("cleanRed");
        WorkFlowBuilderImpl builder = new WorkFlowBuilderImpl(WorkFlowBuilderImpl.CLEAN_RED);
        ((Workflow.CleanRedRequest.Builder)builder.getLiteBuilder()).setWorkflowId(workflowId).setType(type);
        Connector.UnaryResponse response = sendUnaryRequest(builder.buildUnaryRequest());
        Workflow.CleanRedRespoonse dataResponse = null;
        try {
            dataResponse = Workflow.CleanRedRespoonse.parseFrom(response.getData());
            if (dataResponse.getRet() != ErrorCode.EErrorCode.OK) {
                MyLogger.getLogger(TAG).e("cleanRed, code:" + dataResponse.getRet());
                throw new LCException(dataResponse.getRet().getNumber(), dataResponse.getRet().name());
            } else {
                MyLogger.getLogger(TAG).d("cleanRed success");
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return dataResponse;
    }
}
