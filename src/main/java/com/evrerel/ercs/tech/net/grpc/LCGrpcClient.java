/*
 * Every call goes through getChannel and callOptions. getChannel creates the channel on first use
 * and replaces it whenever the api_host setting changes, so a changed setting takes effect on the
 * next call without a restart. Blocking calls turn a StatusRuntimeException into an LCException
 * with code -1 (COMMON_CONNECT_ERROR), but a server error code stays in the response's ret for the
 * caller to check; checkPassword does that check at both levels. Asynchronous calls report through
 * their observers on the channel's executor.
 */
package com.evrerel.ercs.tech.net.grpc;

import android.content.Context;
import android.net.Uri;
import android.preference.PreferenceManager;

import com.cmcc.littlec.proto.common.ErrorCode;
import com.cmcc.selrilin.proto.outer.Connector;
import com.cmcc.selrilin.proto.outer.User;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.net.grpc.builder.CommonBuilderImpl;
import com.evrerel.ercs.tech.net.grpc.builder.LCDirector;
import com.evrerel.ercs.tech.net.grpc.entity.LCChatConfig;
import com.evrerel.ercs.tech.net.grpc.entity.LCError;
import com.evrerel.ercs.tech.net.grpc.entity.LCException;
import com.evrerel.ercs.tech.net.grpc.utils.SdkInfoSp;
import com.evrerel.ercs.yqx.BuildConfig;
import com.google.protobuf.InvalidProtocolBufferException;

import java.util.concurrent.TimeUnit;

import io.grpc.CallOptions;
import io.grpc.ManagedChannel;
import io.grpc.MethodDescriptor;
import io.grpc.StatusRuntimeException;
import io.grpc.okhttp.OkHttpChannelBuilder;
import io.grpc.protobuf.lite.ProtoLiteUtils;
import io.grpc.stub.ClientCalls;
import io.grpc.stub.StreamObserver;

/**
 * The one gRPC channel to the backend gateway: unary calls of every service (Connector.UnaryRequest
 * naming service and method) and the session calls (login, logout, ping).
 * The address is the setting "api_host" of the default preferences, BuildConfig.API_HOST by default.
 */
public class LCGrpcClient {
    private static final String TAG = "LCGrpcClient";
    public static final String KEY_API_HOST = "api_host";
    public static final String SERVICE_NAME = "outer.connector.ConnectorService";
    /**
     * Applied through callOptions() when each call starts, so every call gets its own 15 seconds.
     */
    private static final long DEADLINE_SECONDS = 15;

    /**
     * Every service's request goes through the gateway's one
     * "outer.connector.ConnectorService/Unary" method, with its payload carried as bytes; the
     * protobuf-lite default instances supply the parsers.
     */
    public static final MethodDescriptor<Connector.UnaryRequest, Connector.UnaryResponse> METHOD_UNARY =
            MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
                    MethodDescriptor.generateFullMethodName(SERVICE_NAME, "Unary"),
                    ProtoLiteUtils.marshaller(Connector.UnaryRequest.getDefaultInstance()),
                    ProtoLiteUtils.marshaller(Connector.UnaryResponse.getDefaultInstance()));
    public static final MethodDescriptor<Connector.SessionRequest, Connector.SessionResponse> METHOD_SESSION =
            MethodDescriptor.create(MethodDescriptor.MethodType.UNARY,
                    MethodDescriptor.generateFullMethodName(SERVICE_NAME, "Session"),
                    ProtoLiteUtils.marshaller(Connector.SessionRequest.getDefaultInstance()),
                    ProtoLiteUtils.marshaller(Connector.SessionResponse.getDefaultInstance()));

    /**
     * Created lazily under the class lock in getInstance.
     */
    private static LCGrpcClient instance;
    private ManagedChannel channel;
    /**
     * The exact setting string the current channel was built from, compared on every call.
     */
    private String channelHost;

    public static synchronized LCGrpcClient getInstance() {
        if (instance == null) {
            instance = new LCGrpcClient();
        }
        return instance;
    }

    /** The backend address: scheme, host and port of the gRPC gateway. */
    public static String getApiHost() {
        // Before the application sets a context, the build default is used and the preferences are
        // not read.
        Context context = LCChatConfig.LCChatGlobalStorage.getInstance().getContext();
        if (context == null) {
            return BuildConfig.API_HOST;
        }
        return PreferenceManager.getDefaultSharedPreferences(context).getString(KEY_API_HOST, BuildConfig.API_HOST);
    }

    /**
     * Synchronized so that two threads never build two channels at once or replace one another's
     * channel.
     */
    private synchronized ManagedChannel getChannel() {
        String host = getApiHost();
        if (channel == null || !host.equals(channelHost)) {
            if (channel != null) {
                // Calls still running on the old channel are cancelled; blocking ones then fail
                // with an LCException.
                channel.shutdownNow();
            }
            Uri uri = Uri.parse(host);
            // Uri.getPort returns -1 when the setting names no port, so the setting is expected to
            // include one.
            OkHttpChannelBuilder builder = OkHttpChannelBuilder.forAddress(uri.getHost(), uri.getPort());
            // Only the exact lowercase scheme "https" turns on TLS; any other scheme, including
            // "HTTPS", uses plaintext.
            if ("https".equals(uri.getScheme())) {
                builder.useTransportSecurity();
            } else {
                builder.usePlaintext();
            }
            channel = builder.build();
            channelHost = host;
            MyLogger.getLogger(TAG).d("channel to " + host);
        }
        return channel;
    }

    private CallOptions callOptions() {
        return CallOptions.DEFAULT.withDeadlineAfter(DEADLINE_SECONDS, TimeUnit.SECONDS);
    }

    public Connector.UnaryResponse sendUnaryRequest(Connector.UnaryRequest request) throws LCException {
        MyLogger.getLogger(TAG).d("unary " + request.getServiceName() + "/" + request.getMethodName());
        try {
            // Blocks the calling thread, so it must not run on the main thread.
            return ClientCalls.blockingUnaryCall(getChannel(), METHOD_UNARY, callOptions(), request);
        } catch (StatusRuntimeException e) {
            MyLogger.getLogger(TAG).e("unary failed: " + e.getStatus());
            // Every transport failure, whether unreachable or past the deadline, becomes code -1
            // with the gRPC status text as its description.
            throw new LCException(LCError.COMMON_CONNECT_ERROR.getValue(), e.getStatus().toString());
        }
    }

    public void sendAynRequest(Connector.UnaryRequest request, StreamObserver<Connector.UnaryResponse> observer) {
        MyLogger.getLogger(TAG).d("async unary " + request.getServiceName() + "/" + request.getMethodName());
        // Returns at once; errors, including an expired deadline, arrive in observer.onError
        // instead of being thrown.
        ClientCalls.asyncUnaryCall(getChannel().newCall(METHOD_UNARY, callOptions()), request, observer);
    }

    public Connector.SessionResponse sendSessionRequest(Connector.SessionRequest request) throws LCException {
        MyLogger.getLogger(TAG).d("session " + request.getType());
        try {
            // Same path as sendUnaryRequest, but for the gateway's Session method.
            return ClientCalls.blockingUnaryCall(getChannel(), METHOD_SESSION, callOptions(), request);
        } catch (StatusRuntimeException e) {
            MyLogger.getLogger(TAG).e("session failed: " + e.getStatus());
            throw new LCException(LCError.COMMON_CONNECT_ERROR.getValue(), e.getStatus().toString());
        }
    }

    /** Blocking check of the user's login password; a wrong one throws LCException 520 (USER_PASSWORD_WRONG). */
    public void checkPassword(Long userId, String password) throws LCException {
        User.CheckPasswordRequest request = User.CheckPasswordRequest.newBuilder().setApp(LCDirector.APP_NAME)
                .setUserId(userId).setPassword(password).build();
        Connector.UnaryResponse response = sendUnaryRequest(Connector.UnaryRequest.newBuilder()
                .setServiceName("selrilin-user").setMethodName("checkPassword").setData(request.toByteString()).build());
        // The gateway's ret is checked first, and the service's own ret inside data is read only
        // when the gateway returned OK.
        ErrorCode.EErrorCode ret = response.getRet();
        if (ret == ErrorCode.EErrorCode.OK) {
            try {
                ret = User.CheckPasswordResponse.parseFrom(response.getData()).getRet();
            } catch (InvalidProtocolBufferException e) {
                // Data that does not parse is treated as INVALID_PARAM, so it also ends in the
                // exception below.
                ret = ErrorCode.EErrorCode.INVALID_PARAM;
            }
        }
        if (ret != ErrorCode.EErrorCode.OK) {
            MyLogger.getLogger(TAG).e("checkPassword failed: " + ret);
            // The code is the server's EErrorCode number, not an LCError value, and the
            // description is the enum constant's name.
            throw new LCException(ret.getNumber(), ret.name());
        }
    }

    /**
     * Probes the gateway once (a session ping, asynchronous): when it answers, "first_loaded" is
     * stamped in SdkInfoSp and the callback succeeds; when it cannot be reached, COMMON_CONNECT_ERROR.
     */
    public void getAdapterConfig(final LCCommonCallBack callBack) {
        // The current time in milliseconds, as text, serves as the ping's message id.
        Connector.SessionRequest request = LCDirector.constructPingRequest(new CommonBuilderImpl(),
                String.valueOf(System.currentTimeMillis()));
        ClientCalls.asyncUnaryCall(getChannel().newCall(METHOD_SESSION, callOptions()), request,
                new StreamObserver<Connector.SessionResponse>() {
                    @Override
                    public void onNext(Connector.SessionResponse value) {
                        // Any reply counts as success; its content is not checked.
                        SdkInfoSp.putLong("first_loaded", System.currentTimeMillis());
                        // Both callbacks run on the channel's executor, so UI work in them needs
                        // ThreadUtil.runInUIThread or similar.
                        callBack.onSuccess();
                    }

                    @Override
                    public void onError(Throwable t) {
                        MyLogger.getLogger(TAG).e("getAdapterConfig failed: " + t);
                        // A failure passes code -1 with a fixed message meant for the user.
                        callBack.onFailed(LCError.COMMON_CONNECT_ERROR.getValue(), "连接服务器失败，请检查网络设置");
                    }

                    @Override
                    public void onCompleted() {
                    }
                });
    }
}
