/*
 * Prepares the protobuf request builder for one user-registration service call, choosing the
 * request type from the method name given to the constructor. The constructor stores that builder
 * in the inherited liteBuilder field and pre-fills the values shared by the call. Callers then
 * cast it back to the concrete type to add their own fields. Registration also attaches a device
 * description taken from Android build values, app version, device id and network type.
 */
package com.evrerel.ercs.yqx.main.manager;

import android.content.Context;
import android.os.Build;

import com.cmcc.littlec.proto.common.Base;
import com.cmcc.littlec.proto.common.Enum;
import com.cmcc.selrilin.proto.outer.User;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.net.grpc.builder.BaseBuilder;
import com.evrerel.ercs.tech.net.grpc.entity.LCChatConfig;
import com.evrerel.ercs.tech.net.grpc.utils.LCNetworkUtil;
import com.evrerel.ercs.tech.net.util.PackageUtil;

public class SelfRegisterBuilderImpl extends BaseBuilder {

    private static final String TAG = "SelfRegisterBuilderImpl";

    /**
     * Each name goes both to the base constructor and to the matching branch below, so a caller
     * must pass one of these constants for liteBuilder to hold the request type it later casts to.
     */
    public static final String USER_REGISTER = "userRegister";

    public static final String GET_INDUSTRY = "getIndustry";
    public static final String GET_PROVINCE_CODE = "getProvinceCode";
    public static final String GET_CITY_CODE = "getCityCode";
    public static final String GET_COUNTY_CODE = "getCountyCode";

    public static final String UPDATE_USER_BASIC = "updateUserBasic";
    public static final String TERMINAL_CREATE_CORP = "terminalCreateCorp";


    public SelfRegisterBuilderImpl(String methodName) {
        super(methodName);

        // Matching uses String.equals, so a null name throws NullPointerException here, and a name
        // matching no branch leaves liteBuilder unassigned by this class.
        if (methodName.equals(USER_REGISTER)) {

            // Registration is the only request that carries the buildEntity device description;
            // phone and verify code are left for the caller to add.
            liteBuilder = User.UserRegisterRequest.newBuilder().setApp("hewaiqin").setMobileBase(buildEntity());

        } else if (methodName.equals(GET_INDUSTRY)) {

            liteBuilder = User.GetIndustryRequest.newBuilder();

        } else if (methodName.equals(GET_PROVINCE_CODE)) {

            liteBuilder = User.GetProvinceCodeRequest.newBuilder();

        } else if (methodName.equals(GET_CITY_CODE)) {

            liteBuilder = User.GetCityCodeRequest.newBuilder();

        } else if (methodName.equals(GET_COUNTY_CODE)) {

            liteBuilder = User.GetCountyCodeRequest.newBuilder();

        } else if (methodName.equals(UPDATE_USER_BASIC)) {

            // The user id comes from the inherited getUserId at construction time, not when the
            // request is sent.
            liteBuilder = User.UpdateUserBasicRequest.newBuilder().setApp("hewaiqin").setUserId
                    (getUserId());

        } else if (methodName.equals(TERMINAL_CREATE_CORP)) {

            liteBuilder = User.TerminalCreateCorpRequest.newBuilder().setUserId(getUserId());
        }
    }

    @Override
    protected String getServiceName() {
        return "selrilin-user";
    }


    public Base.MobileBase buildEntity() {

        MyLogger.getLogger(TAG).d("  Product Model: " + android.os.Build.MODEL + "," + android.os.Build
                .VERSION.RELEASE);
        Base.MobileBase.Builder builder = null;
        Context context = LCChatConfig.LCChatGlobalStorage.getInstance().getContext();
        builder = Base.MobileBase.newBuilder().setClientType(Enum.EClientType.ANDROID).setLanguageType(Enum
                .ELanguageType.ENGLISH).setSdkVersion("2.0.0").setVersion(PackageUtil
                .getVersionName(context)).setOsVersion(Build.VERSION.RELEASE).setDeviceModel(Build
                .MODEL).setDeviceId(LCNetworkUtil.getImei(context));

        // The network type is looked up on every call, so two builders made at different times can
        // report different values.
        LCNetworkUtil.NetState netState = LCNetworkUtil.getNetType(context);

        // A null state and NET_UNKNOWN both clear the field so no network type is sent.
        if (netState == null) {
            builder.clearNetType();
        } else {
            switch (netState) {
                case NET_4G:
                    builder.setNetType(Enum.ENetworkType.M4G);
                    break;
                case NET_2G:
                // NET_2G and NET_3G fall through to the same M2G value.
                case NET_3G:
                    builder.setNetType(Enum.ENetworkType.M2G);
                    break;
                case NET_WIFI:
                    builder.setNetType(Enum.ENetworkType.WIFI);
                    break;
                case NET_UNKNOWN:
                    builder.clearNetType();
                    break;
            }
        }

        return builder.build();
    }

}
