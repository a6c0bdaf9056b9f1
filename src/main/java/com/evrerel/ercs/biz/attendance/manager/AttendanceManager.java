/*
 * Wraps the attendance sign-in RPCs on top of BaseClient's unary send methods. Each call creates
 * an AttendanceBuilderImpl named after the remote operation, fills the request builder from
 * getLiteBuilder, sends it and parses UnaryResponse.getData() into the matching Signin response. A
 * ret other than OK becomes an LCException carrying the numeric code and either the enum name or
 * the server errMessage. The three public sign-in methods validate arguments and funnel into one
 * private siginin, which picks the Wi-Fi or the location form of SigninRequest. A payload that
 * fails to parse is rethrown as INVALID_PARAM by some methods, while others log it and return null
 * or false.
 */
package com.evrerel.ercs.biz.attendance.manager;

import android.text.TextUtils;

import com.cmcc.littlec.proto.common.ErrorCode;
import com.cmcc.selrilin.proto.outer.Connector;
import com.cmcc.selrilin.proto.outer.Signin;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.net.grpc.BaseClient;
import com.evrerel.ercs.tech.net.grpc.StreamInterruptObserver;
import com.evrerel.ercs.tech.net.grpc.entity.LCException;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.List;
import java.util.Map;

public class AttendanceManager extends BaseClient {
    private static final String TAG = "AttendanceManager";

    /**
     * 获取签到规则
     *
     * @return
     */
    public static Signin.QuerySigninRuleResponse querySigninRule() throws LCException {
        MyLogger.getLogger(TAG).e("querySigninRule");
        // The name given to AttendanceBuilderImpl and the request builder type cast from
        // getLiteBuilder in the other methods must correspond, so change both together.
        AttendanceBuilderImpl builder = new AttendanceBuilderImpl("querySigninRule");
        // Only the payload parse is inside the try, so anything thrown by sendUnaryRequest
        // propagates to the caller unchanged.
        Connector.UnaryResponse response = sendUnaryRequest(builder.buildUnaryRequest());
        try {
            Signin.QuerySigninRuleResponse dataResponse = Signin.QuerySigninRuleResponse.parseFrom(response.getData());
            // Every reply carries a ret code; only OK counts as success, and any other value
            // becomes an LCException.
            if (dataResponse.getRet() != ErrorCode.EErrorCode.OK) {
                MyLogger.getLogger(TAG).e("querySigninRule error, code:" + dataResponse.getRet());
                // The enum name is the message: a ret of INVALID_PARAM gives code
                // INVALID_PARAM.getNumber() and message "INVALID_PARAM".
                throw new LCException(dataResponse.getRet().getNumber(), dataResponse.getRet().name());
            } else {
                MyLogger.getLogger(TAG).d("querySigninRule sucess");
                return dataResponse;
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            // An unparsable payload is reported as INVALID_PARAM with the parser's message, so
            // callers see one exception type for both failure kinds.
            throw new LCException(ErrorCode.EErrorCode.INVALID_PARAM.getNumber(), e.getMessage());
        }
    }

    /**
     * 获取打卡记录
     *
     * @param groupId
     * @param outside
     * @return
     */
    public static List<Signin.GetPunchedListReponse.SigninRecord> getPunchedList(long groupId, boolean outside) throws LCException {
        MyLogger.getLogger(TAG).e("getPunchedList ,groupId:" + groupId + ",outside:" + outside);
        AttendanceBuilderImpl builder = new AttendanceBuilderImpl("getPunchedList");
        ((Signin.GetPunchedListRequest.Builder) builder.getLiteBuilder()).setGroupId(groupId).setInside(!outside);
        Connector.UnaryResponse response = sendUnaryRequest(builder.buildUnaryRequest());
        try {
            Signin.GetPunchedListReponse dataResponse = Signin.GetPunchedListReponse.parseFrom(response.getData());
            if (dataResponse.getRet() != ErrorCode.EErrorCode.OK) {
                MyLogger.getLogger(TAG).e("getPunchedList error, code:" + dataResponse.getRet());
                throw new LCException(dataResponse.getRet().getNumber(), dataResponse.getRet().name());
            } else {
                MyLogger.getLogger(TAG).d("getPunchedList sucess，size:" + dataResponse.getRecordCount());
                return dataResponse.getRecordList();
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            throw new LCException(ErrorCode.EErrorCode.INVALID_PARAM.getNumber(), e.getMessage());
        }
    }

    /**
     * 上传位置
     *
     * @param longtitude
     * @param latitude
     */
    public static void uploadLocationAsync(String longtitude, String latitude) {
        MyLogger.getLogger(TAG).d("uploadLocationAsync ," + longtitude + "," + latitude);
        AttendanceBuilderImpl builder = new AttendanceBuilderImpl("uploadLocation");
        ((Signin.UploadLocationRequest.Builder) builder.getLiteBuilder()).setLatitude(latitude).setLongtitude(longtitude);
        // Asynchronous: the method returns at once, nothing reaches the caller, and the observer
        // only logs the ret of each reply after passing it to StreamInterruptObserver.onNext.
        sendAsyncUnaryRequest(builder.buildUnaryRequest(), new StreamInterruptObserver<Connector.UnaryResponse>() {
            @Override
            public void onNext(final Connector.UnaryResponse value) {
                super.onNext(value);
                MyLogger.getLogger(TAG).d("uploadLocationAsync onNext，rect:" + value.getRet());
            }
        });
    }

    /**
     * 通过wifi
     *
     * @param signinType
     * @param groupId
     * @param wifiId
     * @param wifiName
     * @throws LCException
     */
    public static void siginInSideByWifi(int signinType, long groupId, String wifiId, String wifiName) throws LCException {
        // Rejects a non-positive groupId or an empty or null wifiId/wifiName before any request is
        // built; groupId 0 throws INVALID_PARAM with no network call.
        if (groupId <= 0 || TextUtils.isEmpty(wifiId) || TextUtils.isEmpty(wifiName)) {
            MyLogger.getLogger(TAG).e("siginInSideByWifi illegal value,groupId:" + groupId + ",wifiId:" + wifiId + ",wifiName:" + wifiName);
            throw new LCException(ErrorCode.EErrorCode.INVALID_PARAM.getNumber(), ErrorCode.EErrorCode.INVALID_PARAM.name());
        } else {
            // Location arguments are null, so siginin takes the Wi-Fi branch.
            siginin(groupId, signinType, wifiId, wifiName, null, null, null);
        }
    }

    /**
     * 通过地址
     *
     * @param signinType
     * @param groupId
     * @param longtitude
     * @param latitude
     * @param address
     * @throws LCException
     */
    public static void siginInSideByAddress(int signinType, long groupId, String longtitude, String latitude, String address) throws LCException {
        // Address is not checked; only the group and the two coordinates are required.
        if (groupId <= 0 || TextUtils.isEmpty(longtitude) || TextUtils.isEmpty(latitude)) {
            MyLogger.getLogger(TAG).e("siginInSideByAddress illegal value,groupId:" + groupId + "longtitude:latitude:" + latitude + ",address:" + address);
            throw new LCException(ErrorCode.EErrorCode.INVALID_PARAM.getNumber(), ErrorCode.EErrorCode.INVALID_PARAM.name());
        } else {
            // wifiId and wifiName are null, which makes siginin send the location fields instead.
            siginin(groupId, signinType, null, null, longtitude, latitude, address);
        }
    }

    /**
     * 外勤签到
     *
     * @param longtitude
     * @param latitude
     * @param address
     * @throws LCException
     */
    public static void siginOutSide(String longtitude, String latitude, String address) throws LCException {
        if (TextUtils.isEmpty(longtitude) || TextUtils.isEmpty(latitude)) {
            MyLogger.getLogger(TAG).e("siginOutSide illegal value");
            throw new LCException(ErrorCode.EErrorCode.INVALID_PARAM.getNumber(), ErrorCode.EErrorCode.INVALID_PARAM.name());
        } else {
            // groupId 0 makes siginin leave the group id unset, and the type is sent as 0.
            siginin(0, 0, null, null, longtitude, latitude, address);
        }
    }

    private static void siginin(long groupId, int type, String wifiId, String wifiName,
                                String longtitude, String latitude, String address) throws LCException {
        MyLogger.getLogger(TAG).e("siginin groupId:" + groupId + ",type:" + type + ",wifiId:" + wifiId + ",address:" + address);
        AttendanceBuilderImpl builder = new AttendanceBuilderImpl("signin");
        Signin.SigninRequest.Builder requestBuilder = ((Signin.SigninRequest.Builder) builder.getLiteBuilder());
        // Only positive ids are set; the outside sign-in passes 0 and so sends no group.
        if (groupId > 0) {
            requestBuilder.setGroupId(groupId);
        }
        requestBuilder.setType(type);
        //wifi
        if (wifiId != null && wifiName != null) {
            requestBuilder.setWifiId(wifiId).setWifiName(wifiName);
        } else {
            requestBuilder.setLongtitude(longtitude).setLatitude(latitude).setAddress(address);
        }
        Connector.UnaryResponse response = sendUnaryRequest(builder.buildUnaryRequest());
        try {
            Signin.SigninResponse dataResponse = Signin.SigninResponse.parseFrom(response.getData());
            if (dataResponse.getRet() != ErrorCode.EErrorCode.OK) {
                MyLogger.getLogger(TAG).e("siginin error, code:" + dataResponse.getRet());
                // Here the exception message is the server's errMessage rather than the enum name.
                throw new LCException(dataResponse.getRet().getNumber(), dataResponse.getErrMessage());
            } else {
                MyLogger.getLogger(TAG).d("siginin sucess");
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            throw new LCException(ErrorCode.EErrorCode.INVALID_PARAM.getNumber(), e.getMessage());
        }
    }


    /**
     * 未实现，始终返回 null
     */
    public static List<Signin.SigninMonthStates> getMonthRecord(long groupId, int year, int month) throws LCException {
        return null;
    }

    /**
     * 获取管理员权限的考勤组列表
     *
     * @return
     * @throws LCException
     */
    public static List<Signin.SigninGroup> queryAdminSignGroupList() throws LCException {
        // The request carries nothing beyond what AttendanceBuilderImpl supplies.
        AttendanceBuilderImpl builder = new AttendanceBuilderImpl("queryAdminSigninGroup");
        Connector.UnaryResponse response = sendUnaryRequest(builder.buildUnaryRequest());
        try {
            Signin.QueryAdminSigninGroupResponse dataResponse = Signin.QueryAdminSigninGroupResponse.parseFrom(response.getData());
            if (dataResponse.getRet() != ErrorCode.EErrorCode.OK) {
                MyLogger.getLogger(TAG).e("queryAdminSignGroupList error, code:" + dataResponse.getRet());
                throw new LCException(dataResponse.getRet().getNumber(), dataResponse.getRet().name());
            } else {
                MyLogger.getLogger(TAG).d("queryAdminSignGroupList success,size:"+dataResponse.getGroupCount());
                return dataResponse.getGroupList();
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        // A parse failure is only logged and falls through to null, so AttendanceDataHelper passes
        // null to getSuccess instead of reporting an error.
        return null;
    }

    /**
     * 根据考勤组获取考勤规则
     *
     * @param group_id
     * @return
     * @throws LCException
     */
    public static Signin.GetRuleResponse getSignGroupRule(long group_id) throws LCException {
        MyLogger.getLogger(TAG).d("getSignGroupRule,groupId:"+group_id);
        AttendanceBuilderImpl builder = new AttendanceBuilderImpl("getRule");
        ((Signin.GetRuleRequest.Builder) builder.getLiteBuilder()).setGroupId(group_id);
        Connector.UnaryResponse response = sendUnaryRequest(builder.buildUnaryRequest());
        try {
            Signin.GetRuleResponse dataResponse = Signin.GetRuleResponse.parseFrom(response.getData());
            if (dataResponse.getRet() != ErrorCode.EErrorCode.OK) {
                MyLogger.getLogger(TAG).e("getSignGroupRule error, code:" + dataResponse.getRet());
                throw new LCException(dataResponse.getRet().getNumber(), dataResponse.getRet().name());
            } else {
                MyLogger.getLogger(TAG).d("getSignGroupRule success");
                return dataResponse;
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        // Returns null on an unparsable payload instead of throwing; a non-OK ret still throws.
        return null;
    }

    /**
     * 创建考勤组、规则
     *
     * @param name
     * @param signinRule
     * @param deptList
     * @return
     * @throws LCException
     */
    public static Long createSignGroupRule(String name, Signin.SigninRule signinRule, List<Long> deptList, Map<Long, Long> userMap) throws LCException {
        MyLogger.getLogger(TAG).e("createSignGroupRule");
        AttendanceBuilderImpl builder = new AttendanceBuilderImpl("createSigninGroup");
        // name, signinRule and deptList go to the builder unchecked, and protobuf builders reject
        // null, so they must be non-null; userMap alone is optional.
        Signin.CreateSigninGroupRequest.Builder requestBuild = ((Signin.CreateSigninGroupRequest.Builder) builder.getLiteBuilder())
                .setName(name).addAllDeptId(deptList).setRule(signinRule);
        if(userMap!=null){
            requestBuild.putAllUser(userMap);
        }
        Connector.UnaryResponse response = sendUnaryRequest(builder.buildUnaryRequest());
        try {
            Signin.CreateSigninGroupResponse dataResponse = Signin.CreateSigninGroupResponse.parseFrom(response.getData());
            if (dataResponse.getRet() != ErrorCode.EErrorCode.OK) {
                MyLogger.getLogger(TAG).e("createSignGroupRule error, code:" + dataResponse.getRet());
                throw new LCException(dataResponse.getRet().getNumber(), dataResponse.getErrMessage());
            } else {
                MyLogger.getLogger(TAG).d("createSignGroupRule success");
                // Success yields the id the server assigned to the new group.
                return dataResponse.getGroupId();
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            throw new LCException(ErrorCode.EErrorCode.INVALID_PARAM.getNumber(), e.getMessage());
        }
    }

    /**
     * 更新考勤组、规则
     *
     * @param groupId
     * @param signinRule
     * @param insertList
     * @param deleteList
     * @return
     * @throws LCException
     */
    public static String updateRule(String name,long groupId, Signin.SigninRule signinRule, List<Long> insertList, List<Long> deleteList) throws LCException {
        // Form without per-user changes; both maps are passed as null and therefore skipped.
        return updateRule(name,groupId,signinRule,insertList,deleteList,null,null);
    }
    public static String updateRule(String name,long groupId, Signin.SigninRule signinRule,
                                    List<Long> insertList, List<Long> deleteList,
                                    Map<Long, Long> insertMap, Map<Long, Long> deleteMap) throws LCException {
        // signinRule.toString() runs before anything else, so a null rule fails here.
        MyLogger.getLogger(TAG).e("updateRule ， groupid：" + groupId + "  ，signRule:" + signinRule.toString());
        AttendanceBuilderImpl builder = new AttendanceBuilderImpl("updateRule");
        Signin.UpdateRuleRequest.Builder requestBuilder = ((Signin.UpdateRuleRequest.Builder) builder.getLiteBuilder())
                .setGroupId(groupId).setRule(signinRule).setGroupName(name);
        // Each list and map is optional: null leaves that field empty, so only the supplied
        // changes are sent.
        if(insertList!=null)
            requestBuilder.addAllInsertDept(insertList);
        if(deleteList!=null)
            requestBuilder.addAllDeleteDept(deleteList);
        if(insertMap!=null)
            requestBuilder.putAllInsertUser(insertMap);
        if(deleteMap!=null)
            requestBuilder.putAllDeleteUser(deleteMap);
        Connector.UnaryResponse response = sendUnaryRequest(builder.buildUnaryRequest());
        Signin.UpdateRuleResponse dataResponse = null;
        try {
            dataResponse = Signin.UpdateRuleResponse.parseFrom(response.getData());
            if (dataResponse.getRet() != ErrorCode.EErrorCode.OK) {
                MyLogger.getLogger(TAG).e("updateRule error, code:" + dataResponse.getRet());
                throw new LCException(dataResponse.getRet().getNumber(), dataResponse.getErrMessage());
            } else {
                MyLogger.getLogger(TAG).d("updateRule success");
                // Success returns the response's errMessage text, which is the empty string when
                // the server sets none.
                return dataResponse.getErrMessage();
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
            throw new LCException(ErrorCode.EErrorCode.INVALID_PARAM.getNumber(), e.getMessage());
        }
    }

    /**
     * 更新考勤组名称
     *
     * @param groupId
     * @param groupName
     * @return
     * @throws LCException
     */
    public static String updateGroupName(long groupId, String groupName) throws LCException {
        MyLogger.getLogger(TAG).e("updateGroupName start groupid" + groupId + " groupName:" + groupName);
        AttendanceBuilderImpl builder = new AttendanceBuilderImpl("updateGroupName");
        ((Signin.UpdateGroupNameRequest.Builder) builder.getLiteBuilder()).setGroupId(groupId).setName(groupName);
        Connector.UnaryResponse response = sendUnaryRequest(builder.buildUnaryRequest());
        try {
            Signin.UpdateGroupNameResponse dataResponse = Signin.UpdateGroupNameResponse.parseFrom(response.getData());
            if (dataResponse.getRet() != ErrorCode.EErrorCode.OK) {
                MyLogger.getLogger(TAG).e("updateGroupName error, code:" + dataResponse.getRet());
                throw new LCException(dataResponse.getRet().getNumber(), dataResponse.getErrMessage());
            } else {
                MyLogger.getLogger(TAG).d("updateGroupName success");
                return dataResponse.getErrMessage();
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        // Parse failure returns null, whereas a non-OK ret throws with the server's errMessage.
        return null;
    }

    /**
     * 查询考勤组范围
     *
     * @param groupId
     * @return
     * @throws LCException
     */
    public static List<Long> getSigninGroupDept(long groupId) throws LCException {
        MyLogger.getLogger(TAG).e("getSigninGroupDept , groupid" + groupId);
        AttendanceBuilderImpl builder = new AttendanceBuilderImpl("getSigninGroupDept");
        ((Signin.GetSigninGroupDeptRequest.Builder) builder.getLiteBuilder()).setGroupId(groupId);
        Connector.UnaryResponse response = sendUnaryRequest(builder.buildUnaryRequest());
        try {
            Signin.GetSigninGroupDeptResponse dataResponse = Signin.GetSigninGroupDeptResponse.parseFrom(response.getData());
            if (dataResponse.getRet() != ErrorCode.EErrorCode.OK) {
                MyLogger.getLogger(TAG).e("getSigninGroupDept error, code:" + dataResponse.getRet());
                throw new LCException(dataResponse.getRet().getNumber(), dataResponse.getRet().name());
            } else {
                MyLogger.getLogger(TAG).d("getSigninGroupDept success");
                // Returns the department ids that make up the group's scope; null results from a
                // parse failure below.
                return dataResponse.getDeptIdList();
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 删除考勤组
     *
     * @param groupId
     * @return
     * @throws LCException
     */
    public static boolean deleteSignGroup(long groupId) throws LCException {
        MyLogger.getLogger(TAG).e("deleteSignGroup start groupid" + groupId);
        AttendanceBuilderImpl builder = new AttendanceBuilderImpl("deleteSigninGroup");
        ((Signin.DeleteSigninGroupRequest.Builder) builder.getLiteBuilder()).setGroupId(groupId);
        Connector.UnaryResponse response = sendUnaryRequest(builder.buildUnaryRequest());
        try {
            Signin.DeleteSigninGroupResponse dataResponse = Signin.DeleteSigninGroupResponse.parseFrom(response.getData());
            if (dataResponse.getRet() != ErrorCode.EErrorCode.OK) {
                MyLogger.getLogger(TAG).e("deleteSignGroup error, code:" + dataResponse.getRet());
                throw new LCException(dataResponse.getRet().getNumber(), dataResponse.getErrMessage());
            } else {
                MyLogger.getLogger(TAG).d("deleteSignGroup success");
                return true;
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        // true only for an OK reply; a non-OK ret throws, and an unparsable payload gives false.
        return false;
    }

    /**
     * 获取打卡详情
     *
     * @param groupId
     * @param year
     * @param month
     * @return
     * @throws LCException
     */
    public static List<Signin.SigninMonthStates> queryMonthRecord(long groupId, int year, int month) throws LCException {
        MyLogger.getLogger(TAG).e("queryMonthRecord , groupid" + groupId + ", month:" + year+"-"+month);
        AttendanceBuilderImpl builder = new AttendanceBuilderImpl("getMonthRecord");
        ((Signin.GetMonthRecordRequest.Builder) builder.getLiteBuilder()).
                setGroupId(groupId).setMonth(month).setYear(year);
        Connector.UnaryResponse response = sendUnaryRequest(builder.buildUnaryRequest());
        try {
            Signin.GetMonthRecordResponse dataResponse = Signin.GetMonthRecordResponse.parseFrom(response.getData());
            if (dataResponse.getRet() != ErrorCode.EErrorCode.OK) {
                MyLogger.getLogger(TAG).e("queryMonthRecord error, code:" + dataResponse.getRet());
                throw new LCException(dataResponse.getRet().getNumber(), dataResponse.getRet().name());
            } else {
                MyLogger.getLogger(TAG).d("queryMonthRecord success,size:"+dataResponse.getStateCount());
                return dataResponse.getStateList();
            }
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        // Parse failure returns null, which AttendanceDataHelper.getMonthRecordList forwards to
        // getSuccess along with the queried group, year and month.
        return null;
    }
}
