/*
 * Each call builds a request of one kind with ConfAssistantBuilderImpl, fills its typed builder,
 * sends it as a unary request through BaseClient, and parses the reply bytes as the matching
 * response message. check turns any ret other than OK into an LCException that carries the code's
 * number and name. A reply that can't be parsed becomes an LCException with INVALID_PARAM. The
 * screens catch only LCException from these calls.
 */
package com.evrerel.ercs.biz.conferencenotice.manager;

import com.cmcc.littlec.proto.common.ErrorCode;
import com.cmcc.selrilin.proto.outer.Confassistant;
import com.cmcc.selrilin.proto.outer.Connector;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.net.grpc.BaseClient;
import com.evrerel.ercs.tech.net.grpc.entity.LCException;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.List;

/** The conference-assistant calls the screens make, built by ConfAssistantBuilderImpl. A non-OK ret is thrown. */
public class ConfAssistantManager extends BaseClient {
    private static final String TAG = "ConfAssistantManager";

    public static Confassistant.ConferenceInfo getConferenceInfo(long confId) throws LCException {
        // The cast on the next line assumes that getLiteBuilder returns a GetConferenceInfoRequest
        // builder for this kind; any other builder type would throw ClassCastException.
        ConfAssistantBuilderImpl builder = new ConfAssistantBuilderImpl(ConfAssistantBuilderImpl.CONF_ASSIST_GET_CONFERENCE_INFO);
        ((Confassistant.GetConferenceInfoRequest.Builder) builder.getLiteBuilder()).setConfId(confId);
        Connector.UnaryResponse response = sendUnaryRequest(builder.buildUnaryRequest());
        try {
            Confassistant.GetConferenceInfoResponse resp = Confassistant.GetConferenceInfoResponse.parseFrom(response.getData());
            // check runs before the conference is read, so a non-OK reply never reaches the caller
            // as a default ConferenceInfo.
            check(resp.getRet());
            return resp.getConference();
        } catch (InvalidProtocolBufferException e) {
            throw new LCException(ErrorCode.EErrorCode.INVALID_PARAM.getNumber(), e.toString());
        }
    }

    public static List<Confassistant.ConferenceInfo> getConferenceList() throws LCException {
        // The list request sets no fields, so the builder goes straight to buildUnaryRequest.
        ConfAssistantBuilderImpl builder = new ConfAssistantBuilderImpl(ConfAssistantBuilderImpl.CONF_ASSIST_GET_CONFERENCE_LIST);
        Connector.UnaryResponse response = sendUnaryRequest(builder.buildUnaryRequest());
        try {
            Confassistant.GetConferenceListResponse resp = Confassistant.GetConferenceListResponse.parseFrom(response.getData());
            check(resp.getRet());
            // The list may be empty when the server returns no conferences; the list screen then
            // shows its empty view.
            return resp.getConferenceList();
        } catch (InvalidProtocolBufferException e) {
            throw new LCException(ErrorCode.EErrorCode.INVALID_PARAM.getNumber(), e.toString());
        }
    }

    /** The new conference's id. */
    public static long createConference(Confassistant.ConferenceInfo conference) throws LCException {
        ConfAssistantBuilderImpl builder = new ConfAssistantBuilderImpl(ConfAssistantBuilderImpl.CONF_ASSIST_CREATE_CONFERENCE);
        ((Confassistant.CreateConferenceRequest.Builder) builder.getLiteBuilder()).setConference(conference);
        Connector.UnaryResponse response = sendUnaryRequest(builder.buildUnaryRequest());
        try {
            Confassistant.CreateConferenceResponse resp = Confassistant.CreateConferenceResponse.parseFrom(response.getData());
            check(resp.getRet());
            // The server assigns this id; the request's conference carries none.
            return resp.getConfId();
        } catch (InvalidProtocolBufferException e) {
            throw new LCException(ErrorCode.EErrorCode.INVALID_PARAM.getNumber(), e.toString());
        }
    }

    /**
     * For example, a ret of INVALID_PARAM becomes LCException(INVALID_PARAM's number,
     * "INVALID_PARAM"), after the code is logged.
     */
    private static void check(ErrorCode.EErrorCode ret) throws LCException {
        if (ret != ErrorCode.EErrorCode.OK) {
            MyLogger.getLogger(TAG).e("error, code:" + ret);
            throw new LCException(ret.getNumber(), ret.name());
        }
    }
}
