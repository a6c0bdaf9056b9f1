/*
 * Assembles the protobuf messages a client sends to log in, refresh its token, log out and ping.
 * Login credentials come from the LCChatGlobalStorage singleton, and the saved token and user id
 * come from UserInfoSP. Each login request embeds the device and network description from
 * buildEntity. The token-based requests resolve the user id through getUserId. LCDirector wraps
 * these messages into typed session requests.
 */
package com.evrerel.ercs.tech.net.grpc.builder;

import android.content.Context;
import android.os.Build;

import com.cmcc.littlec.proto.common.Base;
import com.cmcc.littlec.proto.common.Enum;
import com.cmcc.selrilin.proto.outer.Connector;
import com.cmcc.selrilin.proto.outer.User;
import com.evrerel.ercs.tech.log.DESEncrypt_iv;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.net.grpc.entity.LCChatConfig.LCChatGlobalStorage;
import com.evrerel.ercs.tech.net.grpc.utils.LCNetworkUtil;
import com.evrerel.ercs.tech.net.grpc.utils.UserInfoSP;
import com.evrerel.ercs.tech.net.util.PackageUtil;

public class CommonBuilderImpl implements ICommonBuilder {
	private final static String TAG = "CommonBuilderImpl";
	@Override
	public Base.MobileBase buildEntity() {
		MyLogger.getLogger(TAG).d(" CommonBuilderImpl Product Model: " + Build.MODEL + "," + Build.VERSION.RELEASE);
		// This context is the source for the app version name, the device id and the network type
		// lookups below.
		Context context = LCChatGlobalStorage.getInstance().getContext();
		// Client type, language and SDK version are fixed values, so only the version, OS, model
		// and device id vary per device.
		Base.MobileBase.Builder entityBuilder = Base.MobileBase.newBuilder().setClientType(Enum.EClientType.ANDROID)
				.setLanguageType(Enum.ELanguageType.ENGLISH).setSdkVersion("2.0.0")
				.setVersion(PackageUtil.getVersionName(context)).setOsVersion(Build.VERSION.RELEASE)
				.setDeviceModel(Build.MODEL).setDeviceId(LCNetworkUtil.getImei(context));
		LCNetworkUtil.NetState state = LCNetworkUtil.getNetType(context);
		// A null state is treated like NET_UNKNOWN: the network type is cleared rather than
		// guessed.
		if (state == null) {
			entityBuilder.clearNetType();
		} else {
			switch (state) {
				// Both 2G and 3G report as M2G, so for example NET_3G yields M2G, not a 3G value.
				case NET_2G:
					// fall through
				case NET_3G:
					entityBuilder.setNetType(Enum.ENetworkType.M2G);
					break;
				case NET_4G:
					entityBuilder.setNetType(Enum.ENetworkType.M4G);
					break;
				case NET_WIFI:
					entityBuilder.setNetType(Enum.ENetworkType.WIFI);
					break;
				case NET_UNKNOWN:
					entityBuilder.clearNetType();
					break;
				// Any other state leaves the field as the fresh builder had it, which is unset.
				default:
					// NOOP
					break;
			}
		}
		return entityBuilder.build();
	}

	@Override
	public User.RefreshTokenRequest buildRefreshTokenRequest() {
		String token = UserInfoSP.getToken();
		// The old token is always the persisted one, while the user id prefers the in-memory
		// value; the app name is the shared LCDirector constant.
		User.RefreshTokenRequest.Builder refreshRequestBuilder = User.RefreshTokenRequest.newBuilder().setUserId(getUserId()).setApp(LCDirector.APP_NAME).setOldToken(token);
		MyLogger.getLogger(TAG).d("CommonBuilderImpl buildRefreshTokenRequest userId:" + refreshRequestBuilder.getUserId());
		return refreshRequestBuilder.build();
	}

	@Override
	public Connector.LoginByPasswdRequest buildLoginByPasswdRequest() {
		Connector.LoginByPasswdRequest.Builder loginRequestBuilder = Connector.LoginByPasswdRequest.newBuilder();
		// Only the password is encrypted before sending. If reading or encrypting throws, the
		// trace is printed and a request is still built from whatever the chain set before the
		// failure, for example the phone alone.
		try {
			loginRequestBuilder.setPhone(LCChatGlobalStorage.getInstance().getLoginUserName()).setPassword(DESEncrypt_iv.encrypt(LCChatGlobalStorage.getInstance().getLoginPassWord())).setBaseInfo(buildEntity());
		} catch (Exception e) {
			e.printStackTrace();
		}
		return loginRequestBuilder.build();
	}

	@Override
	public Connector.LoginBySmsRequest buildLoginBySmsRequest() {
		// SMS login reuses the stored password slot as the verification code and sends it
		// unencrypted.
		Connector.LoginBySmsRequest.Builder loginBySmsRequest = Connector.LoginBySmsRequest.newBuilder().setPhone(LCChatGlobalStorage.getInstance().getLoginUserName()).setVerifyCode(LCChatGlobalStorage.getInstance().getLoginPassWord()).setBaseInfo(buildEntity());
		return loginBySmsRequest.build();
	}

	@Override
	public Connector.LoginByTokenRequest buildLoginByTokenRequest() {
		String token = UserInfoSP.getToken();
		Connector.LoginByTokenRequest.Builder loginByTokenRequestBuilder = Connector.LoginByTokenRequest.newBuilder().setUserId(getUserId()).setToken(token).setBaseInfo(buildEntity());
		MyLogger.getLogger(TAG).d("CommonBuilderImpl buildLoginByTokenRequest UserId:" + loginByTokenRequestBuilder.getUserId());
		return loginByTokenRequestBuilder.build();
	}

	@Override
	public Connector.LoginByUnifiedRequest buildLoginByUnifiedRequest() {
		// Unified login reads its token from the same password slot of global storage.
		String token = LCChatGlobalStorage.getInstance().getLoginPassWord();
		Connector.LoginByUnifiedRequest.Builder loginByTokenRequestBuilder = Connector.LoginByUnifiedRequest.newBuilder().setUnifiedToken(token).setBaseInfo(buildEntity());
		MyLogger.getLogger(TAG).d("CommonBuilderImpl buildLoginByUnifiedRequest");
		return loginByTokenRequestBuilder.build();
	}

	@Override
	public Connector.LogoutRequest buildLogoutRequest() {
		// A logout carries no fields; the session envelope alone identifies it.
		Connector.LogoutRequest.Builder buillder = Connector.LogoutRequest.newBuilder();
		return buillder.build();
	}

	@Override
	public Connector.PingRequest buildPingRequest(String msgId) {
		Connector.PingRequest.Builder builder = Connector.PingRequest.newBuilder();
		builder.setMsgId(msgId);
		return builder.build();
	}

	/**
	 * Prefers the in-memory id, where zero means none is known. It then parses the persisted
	 * string instead, so a null or non-numeric saved value throws NumberFormatException.
	 */
	private long getUserId() {
		long cUserId = LCChatGlobalStorage.getInstance().getLoginedUserId();
		if (cUserId == 0) {
			String llUserId = UserInfoSP.getUserId();
			cUserId = Long.parseLong(llUserId);
		}
		return cUserId;
	}
}
