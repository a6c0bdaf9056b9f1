/*
 * Stand-in for the app's backend, which cannot be had: one gRPC gateway (the Connector unary calls
 * of every service, and the session calls login / logout / ping) and one HTTP server for files, both
 * on 127.0.0.1, over in-memory state seeded from seed.json. Each (service, method) the app calls is
 * answered by a handler that computes its reply from the request and that state.
 * Run standalone: java backend.Backend [grpcPort]  (HTTP listens on grpcPort + 1).
 */
package backend;

import com.cmcc.selrilin.proto.outer.Connector;
import com.cmcc.littlec.proto.common.ErrorCode;
import com.evrerel.ercs.tech.net.grpc.LCGrpcClient;
import com.google.protobuf.ByteString;
import com.google.protobuf.MessageLite;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.BindException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;

import io.grpc.Server;
import io.grpc.ServerServiceDefinition;
import io.grpc.Status;
import io.grpc.netty.shaded.io.grpc.netty.NettyServerBuilder;
import io.grpc.stub.ServerCalls;

public class Backend {
    /** One unary call: the request's data and the state; returns the reply message. */
    public interface Handler {
        MessageLite handle(ByteString data) throws Exception;
    }

    public final State state = State.seed();
    public final Sessions sessions = new Sessions(state);
    public final Files files = new Files();
    private final Map<String, Handler> handlers = new HashMap<>();
    private Server grpc;
    private HttpServer http;

    public Backend() {
        // each service registers the methods it answers
        RegisterService.register(this);
        CorpService.register(this);
        AccountService.register(this);
        ContactService.register(this);
        EventService.register(this);
        SigninService.register(this);
        WorkreportService.register(this);
        ChatService.register(this);
        PubaccountService.register(this);
        WorkflowService.register(this);
    }

    public void on(String service, String method, Handler handler) {
        handlers.put(service + "/" + method, handler);
    }

    public static Backend start(int grpcPort) throws IOException {
        Backend b = new Backend();
        ServerServiceDefinition gateway = ServerServiceDefinition.builder(LCGrpcClient.SERVICE_NAME)
                .addMethod(LCGrpcClient.METHOD_UNARY, ServerCalls.asyncUnaryCall((request, reply) -> {
                    try {
                        reply.onNext(b.unary(request));
                        reply.onCompleted();
                    } catch (RuntimeException e) {
                        reply.onError(Status.INTERNAL.withDescription(String.valueOf(e)).asRuntimeException());
                    }
                }))
                .addMethod(LCGrpcClient.METHOD_SESSION, ServerCalls.asyncUnaryCall((request, reply) -> {
                    reply.onNext(b.sessions.session(request));
                    reply.onCompleted();
                }))
                .build();
        b.grpc = NettyServerBuilder.forAddress(new InetSocketAddress(InetAddress.getLoopbackAddress(), grpcPort))
                .addService(gateway).build().start();
        try {
            b.http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), b.grpc.getPort() + 1), 0);
        } catch (BindException e) {
            // the next port is taken: with the port left to the system, take another pair
            b.grpc.shutdownNow();
            if (grpcPort != 0) {
                throw e;
            }
            return start(0);
        }
        Files.register(b, b.http);
        BusinessCardService.register(b, b.http);
        b.http.start();
        return b;
    }

    /** The value of the app's "api_host" setting that points it here. */
    public String apiHost() {
        return "http://127.0.0.1:" + grpc.getPort();
    }

    public void stop() {
        grpc.shutdownNow();
        http.stop(0);
    }

    Connector.UnaryResponse unary(Connector.UnaryRequest request) {
        Handler handler = handlers.get(request.getServiceName() + "/" + request.getMethodName());
        if (handler == null) {
            return Connector.UnaryResponse.newBuilder().setRet(ErrorCode.EErrorCode.INVALID_PARAM).build();
        }
        try {
            return Connector.UnaryResponse.newBuilder().setRet(ErrorCode.EErrorCode.OK)
                    .setData(handler.handle(request.getData()).toByteString()).build();
        } catch (Exception e) {
            throw new IllegalStateException(request.getServiceName() + "/" + request.getMethodName(), e);
        }
    }

    public static void main(String[] args) throws Exception {
        Backend b = start(args.length > 0 ? Integer.parseInt(args[0]) : 9109);
        System.out.println("backend stand-in: api_host=" + b.apiHost());
        b.grpc.awaitTermination();
    }
}
