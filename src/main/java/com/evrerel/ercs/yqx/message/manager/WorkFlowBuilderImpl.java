/*
 * Prepares the request builder for one workflow service call, chosen by method name, and reports
 * the service name for those calls. The constructor picks a protobuf request builder for the given
 * name, pre-fills the shared fields and stores it in the inherited liteBuilder. Callers then cast
 * that builder to the matching request type and add the fields specific to their call.
 */
package com.evrerel.ercs.yqx.message.manager;

import com.cmcc.selrilin.proto.outer.Workflow;
import com.evrerel.ercs.tech.net.grpc.builder.BaseBuilder;

public class WorkFlowBuilderImpl extends BaseBuilder {

    public static final String GET_WORKFLOWLIST = "getWorkflowList";

    public static final String ADD_PERSONAL_REMINDER = "addPersonalRemind";

    public static final String EDIT_PERSONAL_REMINDER = "editPersonalRemind";

    public static final String DELETE_PERSONAL_REMINDER = "deletePersonalRemind";

    public static final String CLEAN_RED = "cleanRed";

    @Deprecated
    public static final String GET_WORKFLOW = "getWorkflow";

    public static final String GET_CALENDAR_POINT = "getCalendarPoint";

    public WorkFlowBuilderImpl(String methodname) {
        super(methodname);
        // A name that matches no case leaves liteBuilder as the superclass constructor set it. The
        // edit case sets only the app field. The clean-red case sets user and corp IDs but no app.
        switch (methodname) {
            case GET_WORKFLOW:
                liteBuilder = Workflow.GetWorkflowRequest.newBuilder().setApp("hewaiqin").setUserId(getUserId()).setCorpId(getCorpId());
                break;
            case GET_WORKFLOWLIST:
                liteBuilder = Workflow.GetWorkflowListRequest.newBuilder().setApp("hewaiqin").setUserId(getUserId()).setCorpId(getCorpId());
                break;
            case GET_CALENDAR_POINT:
                liteBuilder = Workflow.GetCalendarPointRequest.newBuilder().setApp("hewaiqin").setUserId(getUserId()).setCorpId(getCorpId());
                break;
            case ADD_PERSONAL_REMINDER:
                liteBuilder = Workflow.AddPersonalRemindRequest.newBuilder().setApp("hewaiqin").setUserId(getUserId()).setCorpId(getCorpId());
                break;
            case EDIT_PERSONAL_REMINDER:
                liteBuilder = Workflow.EditPersonalRemindRequest.newBuilder().setApp("hewaiqin");
                break;
            case DELETE_PERSONAL_REMINDER:
                liteBuilder = Workflow.DeletePersonalRemindRequest.newBuilder().setApp("hewaiqin").setUserId(getUserId()).setCorpId(getCorpId());
                break;
            case CLEAN_RED:
                liteBuilder = Workflow.CleanRedRequest.newBuilder().setUserId(getUserId()).setCorpId(getCorpId());
                break;
        }
    }


    @Override
    protected String getServiceName() {
        return "selrilin-workflow";
    }
}
