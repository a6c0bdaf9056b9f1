/*
 * Defines the client and server bindings for the one unary GetState call of the
 * outer.status.StatusService gRPC service, which exchanges Status.GetStateRequest and
 * Status.GetStateRespone protobuf-lite messages. On the client side, newStub, newBlockingStub and
 * newFutureStub wrap a Channel in stubs that all start the call through METHOD_GET_STATE and
 * differ only in how the reply arrives. On the server side, a subclass of StatusServiceImplBase
 * overrides getState, and bindService routes incoming calls to it through a MethodHandlers keyed
 * by METHODID_GET_STATE.
 */
package com.cmcc.selrilin.proto.outer;

public class StatusServiceGrpc {

  /**
   * The private constructor keeps the class a holder of static members only.
   */
  private StatusServiceGrpc() {}

  /**
   * Must equal the service part of the full method name built for METHOD_GET_STATE, because
   * getServiceDescriptor pairs this name with that descriptor.
   */
  public static final String SERVICE_NAME = "outer.status.StatusService";

  // Static method descriptors that strictly reflect the proto.
  public static final io.grpc.MethodDescriptor<Status.GetStateRequest,
      Status.GetStateRespone> METHOD_GET_STATE =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "outer.status.StatusService", "GetState"),
          io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(Status.GetStateRequest.getDefaultInstance()),
          io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(Status.GetStateRespone.getDefaultInstance()));

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static StatusServiceStub newStub(io.grpc.Channel channel) {
    // Each call returns a new stub with default call options; per-call settings are added later
    // through the stub's with-methods.
    return new StatusServiceStub(channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static StatusServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    return new StatusServiceBlockingStub(channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary and streaming output calls on the service
   */
  public static StatusServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    return new StatusServiceFutureStub(channel);
  }

  /**
   * A server overrides getState here and passes an instance to a server builder, which calls
   * bindService to obtain the routing table.
   */
  public static abstract class StatusServiceImplBase implements io.grpc.BindableService {

    public void getState(Status.GetStateRequest request,
        io.grpc.stub.StreamObserver<Status.GetStateRespone> responseObserver) {
      // Without an override, the call is closed with gRPC status UNIMPLEMENTED rather than left
      // hanging.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(METHOD_GET_STATE, responseObserver);
    }

    @Override public io.grpc.ServerServiceDefinition bindService() {
      // Registers the method as unary, so the server only ever uses the request-and-observer
      // overload of MethodHandlers.invoke.
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            METHOD_GET_STATE,
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                Status.GetStateRequest,
                Status.GetStateRespone>(
                  this, METHODID_GET_STATE)))
          .build();
    }
  }

  public static final class StatusServiceStub extends io.grpc.stub.AbstractStub<StatusServiceStub> {
    private StatusServiceStub(io.grpc.Channel channel) {
      super(channel);
    }

    private StatusServiceStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls this to make a copy with changed CallOptions (such as a deadline), so the
     * copy keeps this stub's type.
     */
    @Override
    protected StatusServiceStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new StatusServiceStub(channel, callOptions);
    }

    public void getState(Status.GetStateRequest request,
        io.grpc.stub.StreamObserver<Status.GetStateRespone> responseObserver) {
      // Opens a new ClientCall for each request; the reply or failure reaches the caller only
      // through responseObserver.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_GET_STATE, getCallOptions()), request, responseObserver);
    }
  }

  public static final class StatusServiceBlockingStub extends io.grpc.stub.AbstractStub<StatusServiceBlockingStub> {
    private StatusServiceBlockingStub(io.grpc.Channel channel) {
      super(channel);
    }

    private StatusServiceBlockingStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected StatusServiceBlockingStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new StatusServiceBlockingStub(channel, callOptions);
    }

    public Status.GetStateRespone getState(Status.GetStateRequest request) {
      // Blocks the calling thread until the reply arrives; a failed call surfaces as a
      // StatusRuntimeException instead of a return value.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_GET_STATE, getCallOptions(), request);
    }
  }

  public static final class StatusServiceFutureStub extends io.grpc.stub.AbstractStub<StatusServiceFutureStub> {
    private StatusServiceFutureStub(io.grpc.Channel channel) {
      super(channel);
    }

    private StatusServiceFutureStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    @Override
    protected StatusServiceFutureStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new StatusServiceFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<Status.GetStateRespone> getState(
        Status.GetStateRequest request) {
      // Returns at once; the future completes with the reply or fails with the call's status.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_GET_STATE, getCallOptions()), request);
    }
  }

  /**
   * Links bindService to the switch in MethodHandlers.invoke; the two must use the same value.
   */
  private static final int METHODID_GET_STATE = 0;

  private static class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    private final StatusServiceImplBase serviceImpl;
    private final int methodId;

    public MethodHandlers(StatusServiceImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Casting is sound only because bindService pairs this id with METHOD_GET_STATE, whose
      // marshallers produce exactly these message types.
      switch (methodId) {
        case METHODID_GET_STATE:
          serviceImpl.getState((Status.GetStateRequest) request,
              (io.grpc.stub.StreamObserver<Status.GetStateRespone>) responseObserver);
          break;
        default:
          throw new AssertionError();
      }
    }

    @Override
    @SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // No streaming method is registered, so this overload has no cases and throws on any call.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // Builds a new descriptor on each call; its method list must match the methods bindService
    // adds, or building the server definition fails.
    return new io.grpc.ServiceDescriptor(SERVICE_NAME, METHOD_GET_STATE);
  }
}
