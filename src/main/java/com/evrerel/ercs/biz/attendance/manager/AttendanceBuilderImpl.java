/*
 * Prepares the request message for a sign-in service call chosen by method name. The constructor
 * matches the name against the constants below and stores a protobuf builder in the inherited
 * liteBuilder, already filled with the fixed app value, the corp id and the current user id, and
 * callers then set the remaining fields. getServiceName supplies the service these methods belong
 * to.
 */
package com.evrerel.ercs.biz.attendance.manager;

import com.cmcc.selrilin.proto.outer.Signin;
import com.evrerel.ercs.tech.net.grpc.builder.BaseBuilder;
import com.evrerel.ercs.tech.net.grpc.entity.LCChatConfig;
import com.evrerel.ercs.tech.net.grpc.utils.LCNetworkUtil;

public class AttendanceBuilderImpl extends BaseBuilder {
    /**
     * Method names, used both as switch keys and passed on to BaseBuilder as the method name.
     */
    public static final String ATTENDANCE_GET_RULE = "getRule";
    public static final String ATTENDANCE_UPDATE_RULE = "updateRule";
    public static final String ATTENDANCE_SIGNIN = "signin";
    public static final String ATTENDANCE_GET_MONTH_RECORD = "getMonthRecord";
    public static final String ATTENDANCE_QUERY_ADMIN_SIGNIN_GROUP = "queryAdminSigninGroup";
    public static final String ATTENDANCE_CREATE_SIGNIN_GROUP = "createSigninGroup";
    public static final String ATTENDANCE_QUERY_SIGNIN_RULE = "querySigninRule";
    public static final String ATTENDANCE_UPDATE_GROUP_NAME = "updateGroupName";
    public static final String ATTENDANCE_GET_SIGNIN_GROUP_DEPT = "getSigninGroupDept";
    public static final String ATTENDANCE_DELETE_SIGN_GROUP = "deleteSigninGroup";
    public static final String ATTENDANCE_UPLOAD_LOCATION = "uploadLocation";
    public static final String ATTENDANCE_GET_PUNCHED_LIST = "getPunchedList";
    /**
     * Has no case in the constructor, so it falls through to default.
     */
    @Deprecated
    public static final String ATTENDANCE_GET_SIGNIN_GROUP_USER = "getSigninGroupUser";

    public AttendanceBuilderImpl(String methodname) {
        super(methodname);
        // An unknown name, including the deprecated one, reaches default, and this constructor
        // assigns no liteBuilder.
        switch (methodname) {
            case ATTENDANCE_GET_RULE:
                // Admin-side requests put the current user id in the admin or creator field;
                // member-side requests put it in the user id field.
                liteBuilder = Signin.GetRuleRequest.newBuilder().setApp("hewaiqin").setCorpId(getCorpId()).setAdminId(getUserId());
                break;
            case ATTENDANCE_UPDATE_RULE:
                liteBuilder = Signin.UpdateRuleRequest.newBuilder().setApp("hewaiqin").setCorpId(getCorpId()).setAdminId(getUserId());
                break;
            case ATTENDANCE_SIGNIN:
                // The sign-in time is fixed when this builder is constructed, and the device id
                // comes from LCNetworkUtil.getImei on the global context.
                liteBuilder = Signin.SigninRequest.newBuilder().setApp("hewaiqin").setUserId(getUserId()).setCorpId(getCorpId()).setTime(System.currentTimeMillis()).setDeviceId(LCNetworkUtil.getImei(LCChatConfig.LCChatGlobalStorage.getInstance().getContext()));
                break;
            case ATTENDANCE_GET_MONTH_RECORD:
                liteBuilder = Signin.GetMonthRecordRequest.newBuilder().setApp("hewaiqin").setUserId(getUserId()).setCorpId(getCorpId());
                break;
            case ATTENDANCE_QUERY_ADMIN_SIGNIN_GROUP:
                liteBuilder = Signin.QueryAdminSigninGroupRequest.newBuilder().setApp("hewaiqin").setAdminId(getUserId()).setCorpId(getCorpId());
                break;
            case ATTENDANCE_CREATE_SIGNIN_GROUP:
                liteBuilder = Signin.CreateSigninGroupRequest.newBuilder().setApp("hewaiqin").setCreatorId(getUserId()).setCorpId(getCorpId());
                break;
            case ATTENDANCE_QUERY_SIGNIN_RULE:
                liteBuilder = Signin.QuerySigninRuleRequest.newBuilder().setApp("hewaiqin").setUserId(getUserId()).setCorpId(getCorpId());
                break;
            case ATTENDANCE_UPDATE_GROUP_NAME:
                liteBuilder = Signin.UpdateGroupNameRequest.newBuilder().setApp("hewaiqin").setAdminId(getUserId()).setCorpId(getCorpId());
                break;
            case ATTENDANCE_GET_SIGNIN_GROUP_DEPT:
                liteBuilder = Signin.GetSigninGroupDeptRequest.newBuilder().setApp("hewaiqin").setAdminId(getUserId()).setCorpId(getCorpId());
                break;
            case ATTENDANCE_DELETE_SIGN_GROUP:
                liteBuilder = Signin.DeleteSigninGroupRequest.newBuilder().setApp("hewaiqin").setAdminId(getUserId()).setCorpId(getCorpId());
                break;
            case ATTENDANCE_UPLOAD_LOCATION:
                // This case and the punched-list case also stamp the construction time; the other
                // cases set no time here.
                liteBuilder = Signin.UploadLocationRequest.newBuilder().setApp("hewaiqin").setUserId(getUserId()).setCorpId(getCorpId()).setTime(System.currentTimeMillis());
                break;
            case ATTENDANCE_GET_PUNCHED_LIST:
                liteBuilder = Signin.GetPunchedListRequest.newBuilder().setApp("hewaiqin").setUserId(getUserId()).setCorpId(getCorpId()).setTime(System.currentTimeMillis());
                break;
            default:
                break;
        }
    }

    @Override
    protected String getServiceName() {
        // Overrides BaseBuilder's service name with one shared by every method built here.
        return "selrilin-signin";
    }
}
