/*
 * Wraps each user-registration service call in a blocking static method that returns the parsed
 * protobuf response. Every method creates a SelfRegisterBuilderImpl with its method-name constant
 * and casts getLiteBuilder() to the matching request builder to add the call's own fields. It then
 * sends the built unary request through the inherited sendUnaryRequest and parses the returned
 * data bytes into the typed response. A response whose ret is not OK becomes an LCException
 * carrying the code's number and name.
 */
package com.evrerel.ercs.yqx.main.manager;

import com.cmcc.littlec.proto.common.ErrorCode;
import com.cmcc.selrilin.proto.outer.Connector;
import com.cmcc.selrilin.proto.outer.User;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.net.grpc.BaseClient;
import com.evrerel.ercs.tech.net.grpc.builder.BaseBuilder;
import com.evrerel.ercs.tech.net.grpc.entity.LCException;
import com.google.protobuf.InvalidProtocolBufferException;

public class SelfRegisterManager extends BaseClient {

    private static final String TAG = "SelfRegisterManager";


    /**
     * Sends the phone and verify code alongside the device description the builder already
     * attached. Returns the parsed response when ret is OK, throws LCException for any other ret,
     * and returns null when the data bytes cannot be parsed, because that exception is only
     * printed.
     */
    public static User.UserRegisterResponse userRegister(String phone,String verifyCode) throws LCException {
        MyLogger.getLogger(TAG).d("userRegister");

        User.UserRegisterResponse dataResponse = null;
        BaseBuilder builder = new SelfRegisterBuilderImpl(SelfRegisterBuilderImpl.USER_REGISTER);
        // The cast holds only because the constructor built a UserRegisterRequest.Builder for
        // USER_REGISTER; pairing a constant with a different cast would throw ClassCastException.
        User.UserRegisterRequest.Builder liteBuilder = (User.UserRegisterRequest.Builder) builder.getLiteBuilder();
        liteBuilder.setPhone(phone).setVerifyCode(verifyCode);
        Connector.UnaryResponse response = sendUnaryRequest(builder.buildUnaryRequest());
        try {
            // Parsing comes before the ret check, so a body that cannot be decoded skips the check
            // entirely and leaves dataResponse null.
            dataResponse = User.UserRegisterResponse.parseFrom(response.getData());

            if (dataResponse.getRet() != ErrorCode.EErrorCode.OK) {
                MyLogger.getLogger(TAG).e("userRegister error, code:" + dataResponse.getRet());
                // The LCException is thrown inside the try, but only
                // InvalidProtocolBufferException is caught, so it reaches the caller.
                throw new LCException(dataResponse.getRet().getNumber(), dataResponse.getRet().name());
            }
            MyLogger.getLogger(TAG).d("userRegister  success");
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return dataResponse;
    }

    /**
     * Sends the empty GetIndustryRequest exactly as the constructor built it; OK handling,
     * LCException on other codes and the null return on a parse failure match userRegister.
     */
    public static User.GetIndustryResponse getIndustry() throws LCException {
        MyLogger.getLogger(TAG).d("getIndustry");
        User.GetIndustryResponse dataResponse = null;
        BaseBuilder builder = new SelfRegisterBuilderImpl(SelfRegisterBuilderImpl.GET_INDUSTRY);
        Connector.UnaryResponse response = sendUnaryRequest(builder.buildUnaryRequest());
        try {
            dataResponse = User.GetIndustryResponse.parseFrom(response.getData());

            if (dataResponse.getRet() != ErrorCode.EErrorCode.OK) {
                MyLogger.getLogger(TAG).e("getIndustry error, code:" + dataResponse.getRet());
                throw new LCException(dataResponse.getRet().getNumber(), dataResponse.getRet().name());
            }
            MyLogger.getLogger(TAG).d("getIndustry  success");
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return dataResponse;
    }

    /**
     * Same flow as getIndustry: no fields are set on the province request here.
     */
    public static User.GetProvinceCodeResponse getProvinceCode() throws LCException {
        MyLogger.getLogger(TAG).d("getProvinceCode");
        User.GetProvinceCodeResponse dataResponse = null;
        BaseBuilder builder = new SelfRegisterBuilderImpl(SelfRegisterBuilderImpl.GET_PROVINCE_CODE);
        Connector.UnaryResponse response = sendUnaryRequest(builder.buildUnaryRequest());
        try {
            dataResponse = User.GetProvinceCodeResponse.parseFrom(response.getData());

            if (dataResponse.getRet() != ErrorCode.EErrorCode.OK) {
                MyLogger.getLogger(TAG).e("getProvinceCode error, code:" + dataResponse.getRet());
                throw new LCException(dataResponse.getRet().getNumber(), dataResponse.getRet().name());
            }
            MyLogger.getLogger(TAG).d("getProvinceCode  success");
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return dataResponse;
    }

    /**
     * Sends provinceCode as the request's province field; otherwise identical to getIndustry,
     * including the null return when the data cannot be parsed.
     */
    public static User.GetCityCodeResponse getCityCode(String provinceCode) throws LCException {
        MyLogger.getLogger(TAG).d("GetCityCode");
        User.GetCityCodeResponse dataResponse = null;
        BaseBuilder builder = new SelfRegisterBuilderImpl(SelfRegisterBuilderImpl.GET_CITY_CODE);
        // Casting to GetCityCodeRequest.Builder depends on GET_CITY_CODE having selected that
        // branch in the constructor.
        User.GetCityCodeRequest.Builder liteBuilder = (User.GetCityCodeRequest.Builder) builder.getLiteBuilder();
        liteBuilder.setProvince(provinceCode);
        Connector.UnaryResponse response = sendUnaryRequest(builder.buildUnaryRequest());
        try {
            dataResponse = User.GetCityCodeResponse.parseFrom(response.getData());

            if (dataResponse.getRet() != ErrorCode.EErrorCode.OK) {
                MyLogger.getLogger(TAG).e("GetCityCode error, code:" + dataResponse.getRet());
                throw new LCException(dataResponse.getRet().getNumber(), dataResponse.getRet().name());
            }
            MyLogger.getLogger(TAG).d("GetCityCode  success");
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return dataResponse;
    }

    /**
     * Sends cityCode as the request's city field, with the same OK check and null-on-parse-error
     * handling as the other lookups.
     */
    public static User.GetCountyCodeResponse getCountyCode(String cityCode) throws LCException {
        MyLogger.getLogger(TAG).d("GetCountyCode");
        User.GetCountyCodeResponse dataResponse = null;
        BaseBuilder builder = new SelfRegisterBuilderImpl(SelfRegisterBuilderImpl.GET_COUNTY_CODE);
        User.GetCountyCodeRequest.Builder liteBuilder = (User.GetCountyCodeRequest.Builder) builder.getLiteBuilder();
        liteBuilder.setCity(cityCode);
        Connector.UnaryResponse response = sendUnaryRequest(builder.buildUnaryRequest());
        try {
            dataResponse = User.GetCountyCodeResponse.parseFrom(response.getData());

            if (dataResponse.getRet() != ErrorCode.EErrorCode.OK) {
                MyLogger.getLogger(TAG).e("GetCountyCode error, code:" + dataResponse.getRet());
                throw new LCException(dataResponse.getRet().getNumber(), dataResponse.getRet().name());
            }
            MyLogger.getLogger(TAG).d("GetCountyCode  success");
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return dataResponse;
    }

    /**
     * The constructor has already set the app name and the user id, so only the update type and
     * its new value are supplied here.
     */
    public static User.UpdateUserBasicResponse updateUserBasic(User.UpdateUserBasicRequest.EBasicUpdateType type, String newValue) throws LCException {
        MyLogger.getLogger(TAG).d("UpdateUserBasic");
        User.UpdateUserBasicResponse dataResponse = null;
        BaseBuilder builder = new SelfRegisterBuilderImpl(SelfRegisterBuilderImpl.UPDATE_USER_BASIC);
        User.UpdateUserBasicRequest.Builder liteBuilder = (User.UpdateUserBasicRequest.Builder) builder.getLiteBuilder();
        liteBuilder.setType(type).setNewValue(newValue);
        Connector.UnaryResponse response = sendUnaryRequest(builder.buildUnaryRequest());
        try {
            dataResponse = User.UpdateUserBasicResponse.parseFrom(response.getData());

            if (dataResponse.getRet() != ErrorCode.EErrorCode.OK) {
                MyLogger.getLogger(TAG).e("UpdateUserBasic error, code:" + dataResponse.getRet());
                throw new LCException(dataResponse.getRet().getNumber(), dataResponse.getRet().name());
            }
            MyLogger.getLogger(TAG).d("UpdateUserBasic  success");
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return dataResponse;
    }

    /**
     * Sends the five strings as given, together with the user id preset by the constructor; none
     * of the arguments is checked before sending.
     */
    public static User.TerminalCreateCorpResponse terminalCreateCorp(String corpName, String province, String city, String county, String industry) throws LCException {
        MyLogger.getLogger(TAG).d("TerminalCreateCorp");
        User.TerminalCreateCorpResponse dataResponse = null;
        BaseBuilder builder = new SelfRegisterBuilderImpl(SelfRegisterBuilderImpl.TERMINAL_CREATE_CORP);
        User.TerminalCreateCorpRequest.Builder liteBuilder = (User.TerminalCreateCorpRequest.Builder) builder.getLiteBuilder();
        liteBuilder.setCorpName(corpName).setProvince(province).setCity(city).setCounty(county).setIndustry(industry);
        Connector.UnaryResponse response = sendUnaryRequest(builder.buildUnaryRequest());
        try {
            dataResponse = User.TerminalCreateCorpResponse.parseFrom(response.getData());

            if (dataResponse.getRet() != ErrorCode.EErrorCode.OK) {
                MyLogger.getLogger(TAG).e("TerminalCreateCorp error, code:" + dataResponse.getRet());
                // The exception's code is the ret enum's number and its message is the enum's
                // name, so callers can tell failures apart by either.
                throw new LCException(dataResponse.getRet().getNumber(), dataResponse.getRet().name());
            }
            MyLogger.getLogger(TAG).d("TerminalCreateCorp  success");
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
        return dataResponse;
    }
}
