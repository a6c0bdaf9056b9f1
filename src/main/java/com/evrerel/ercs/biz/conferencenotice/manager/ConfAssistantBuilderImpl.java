/*
 * Creates the protobuf request builder for one conference-assistant gRPC call, chosen by method
 * name, and names the target service. The constructor first runs the BaseBuilder constructor, then
 * matches the name against the five constants and stores a matching request builder in the
 * inherited liteBuilder field. Each builder is pre-filled with getUserId(), with getCorpId()
 * except for the info request, and with the fixed app value "hewaiqin". If the name matches no
 * constant, nothing is assigned here.
 */
package com.evrerel.ercs.biz.conferencenotice.manager;

import com.cmcc.selrilin.proto.outer.Confassistant;
import com.evrerel.ercs.tech.net.grpc.builder.BaseBuilder;

public class ConfAssistantBuilderImpl extends BaseBuilder {

    /**
     * These constants are both the names callers pass to the constructor and the switch labels.
     * Their values must stay distinct, or the switch will not compile.
     */
    public static final String CONF_ASSIST_CREATE_CONFERENCE = "createConference";
    public static final String CONF_ASSIST_GET_CONFERENCE_LIST = "getConferenceList";
    public static final String CONF_ASSIST_GET_CONFERENCE_INFO = "getConferenceInfo";
    public static final String CONF_ASSIST_CONFIRM_CONFERENCE = "confirmConference";
    public static final String CONF_ASSIST_ABSENT_CONFERENCE = "absentConference";


    @Override
    protected String getServiceName() {
        return "selrilin-confassistant";
    }


    public ConfAssistantBuilderImpl(String method_name) {
        super(method_name);

        // A switch on a String throws NullPointerException for a null method_name. Any name
        // outside the five constants falls through without a default branch.
        switch (method_name) {
            case CONF_ASSIST_CREATE_CONFERENCE:
                liteBuilder = Confassistant.CreateConferenceRequest.newBuilder().setUserId(getUserId()).setCorpId(getCorpId()).setApp("hewaiqin");
                break;
            case CONF_ASSIST_GET_CONFERENCE_LIST:
                liteBuilder = Confassistant.GetConferenceListRequest.newBuilder().setUserId(getUserId()).setCorpId(getCorpId()).setApp("hewaiqin");
                break;
            case CONF_ASSIST_GET_CONFERENCE_INFO:
                // Only this request is built without setCorpId. The other four all carry the
                // corporation id.
                liteBuilder = Confassistant.GetConferenceInfoRequest.newBuilder().setUserId(getUserId()).setApp("hewaiqin");
                break;
            case CONF_ASSIST_CONFIRM_CONFERENCE:
                liteBuilder = Confassistant.ConfirmConferenceRequest.newBuilder().setUserId(getUserId()).setCorpId(getCorpId()).setApp("hewaiqin");
                break;
            case CONF_ASSIST_ABSENT_CONFERENCE:
                liteBuilder = Confassistant.AbsentConferenceRequest.newBuilder().setUserId(getUserId()).setCorpId(getCorpId()).setApp("hewaiqin");
                break;
        }
    }


}
