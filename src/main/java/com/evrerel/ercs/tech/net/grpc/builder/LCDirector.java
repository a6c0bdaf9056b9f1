/*
 * Wraps the messages from an ICommonBuilder or ILCBuilder into transport envelopes. Each session
 * request carries its type, the fixed app name, and the inner message serialized to bytes in its
 * data field. Every construct method returns null when given a null builder, so callers must check
 * the result before sending.
 */
package com.evrerel.ercs.tech.net.grpc.builder;

import android.os.Build;

import com.cmcc.selrilin.proto.outer.Connector;
import com.cmcc.selrilin.proto.outer.Connector.SessionRequest;
import com.evrerel.ercs.tech.log.MyLogger;

public class LCDirector {
	/**
	 * Also sent as the app field of the refresh-token request.
	 */
	public static final String APP_NAME = "hewaiqin";
	private static final String TAG = "LCDirector";
	
	public static String getOSVersion() {
		return Build.VERSION.RELEASE;
	}
	
	public static Connector.UnaryRequest constructUnaryRequest(final ILCBuilder builder) {
		if (builder != null)
			return builder.buildUnaryRequest();
		return null;
	}
	
	/**
	 * The type is read by wire number, so a null type throws before any case is tried; only
	 * numbers 5, 0, 1 and 2 produce a request.
	 */
	public static Connector.SessionRequest constructLoginRequest(final ICommonBuilder loginBuilder, Connector.SessionRequest.ESessionRequestType loginType) {
		if (loginBuilder != null) {
			Connector.SessionRequest request = null;
			// cases are the wire numbers of the login request types
			switch (loginType.getNumber()) {
				case 5:
					// Only the matching case's builder method runs, so for example number 2 calls
					// just buildLoginByTokenRequest and its token and user id lookups.
					request = SessionRequest.newBuilder().setType(SessionRequest.ESessionRequestType.LOGIN_BY_UNIFIED).setApp(LCDirector.APP_NAME).setData(loginBuilder.buildLoginByUnifiedRequest().toByteString()).build();
					break;
				case 0:
					request = SessionRequest.newBuilder().setType(SessionRequest.ESessionRequestType.LOGIN_BY_PASSWD).setData(loginBuilder.buildLoginByPasswdRequest().toByteString()).setApp(LCDirector.APP_NAME).build();
					break;
				case 1:
					request = SessionRequest.newBuilder().setType(SessionRequest.ESessionRequestType.LOGIN_BY_SMS).setApp(LCDirector.APP_NAME).setData(loginBuilder.buildLoginBySmsRequest().toByteString()).build();
					break;
				case 2:
					request = SessionRequest.newBuilder().setType(SessionRequest.ESessionRequestType.LOGIN_BY_TOKEN).setApp(LCDirector.APP_NAME).setData(loginBuilder.buildLoginByTokenRequest().toByteString()).build();
					break;
				// Any other number, such as a logout or ping type passed here, is logged and null
				// is returned.
				default:
					MyLogger.getLogger(TAG).e("Illegal " + " type:" + loginType);
					break;
			}
			return request;
		}
		return null;
	}
	
	public static Connector.SessionRequest constructLogoutRequest(final ICommonBuilder builder) {
		if (builder != null) {
			return SessionRequest.newBuilder().setType(SessionRequest.ESessionRequestType.LOGOUT).setApp(LCDirector.APP_NAME).setData(builder.buildLogoutRequest().toByteString()).build();
		}
		return null;
	}
	
	public static Connector.SessionRequest constructPingRequest(final ICommonBuilder builder,String msgId) {
		if (builder != null) {
			// The message id passes through unchanged into the inner PingRequest.
			return SessionRequest.newBuilder().setType(SessionRequest.ESessionRequestType.PING).setApp(LCDirector.APP_NAME).setData(builder.buildPingRequest(msgId).toByteString()).build();
		}
		return null;
	}
	
}
