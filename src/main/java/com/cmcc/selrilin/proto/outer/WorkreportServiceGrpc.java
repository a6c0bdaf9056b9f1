/*
 * Defines the client and server bindings for the outer.workreport.WorkreportService gRPC service,
 * which has five unary calls: create a work report, list work reports, fetch one report's detail,
 * list a report's messages and send a message. Each call has a MethodDescriptor that pairs its
 * full name with protobuf-lite marshallers for its Workreport request and response types. The
 * three client stubs built from a Channel start calls with these descriptors and differ only in
 * how the reply is delivered: an observer callback, a blocking return or a ListenableFuture. On
 * the server, bindService wraps a WorkreportServiceImplBase subclass in one MethodHandlers per
 * call, and each handler's METHODID picks which overridden method receives the request.
 */
package com.cmcc.selrilin.proto.outer;

/**
 * Holds only static members and nested types; nothing keeps per-instance state, so stubs and
 * descriptors can be shared.
 */
public class WorkreportServiceGrpc {

  /**
   * The private constructor keeps the class from being instantiated.
   */
  private WorkreportServiceGrpc() {}

  /**
   * Every descriptor's full method name uses this same service name, and getServiceDescriptor
   * groups all five descriptors under it.
   */
  public static final String SERVICE_NAME = "outer.workreport.WorkreportService";

  // Static method descriptors that strictly reflect the proto.
  public static final io.grpc.MethodDescriptor<Workreport.CreateWorkreportRequest,
      Workreport.CreateWorkreportResponse> METHOD_CREATE_WORKREPORT =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "outer.workreport.WorkreportService", "CreateWorkreport"),
          io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(Workreport.CreateWorkreportRequest.getDefaultInstance()),
          io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(Workreport.CreateWorkreportResponse.getDefaultInstance()));
  /**
   * The full name is formed as service name, a slash, then the method name, so a client and a
   * server find each other by matching that string,
   * "outer.workreport.WorkreportService/GetWorkreportList".
   */
  public static final io.grpc.MethodDescriptor<Workreport.GetWorkreportListRequest,
      Workreport.GetWorkreportListResponse> METHOD_GET_WORKREPORT_LIST =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "outer.workreport.WorkreportService", "GetWorkreportList"),
          io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(Workreport.GetWorkreportListRequest.getDefaultInstance()),
          io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(Workreport.GetWorkreportListResponse.getDefaultInstance()));
  /**
   * The marshallers parse incoming bytes against the default instance of each message type, so the
   * request and response types here must match the server's types exactly.
   */
  public static final io.grpc.MethodDescriptor<Workreport.GetWorkreportDetailRequest,
      Workreport.GetWorkreportDetailResponse> METHOD_GET_WORKREPORT_DETAIL =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "outer.workreport.WorkreportService", "GetWorkreportDetail"),
          io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(Workreport.GetWorkreportDetailRequest.getDefaultInstance()),
          io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(Workreport.GetWorkreportDetailResponse.getDefaultInstance()));
  /**
   * Like the other four descriptors this is UNARY, meaning one request message and one response
   * message per call.
   */
  public static final io.grpc.MethodDescriptor<Workreport.GetWorkreportMsgListRequest,
      Workreport.GetWorkreportMsgListResponse> METHOD_GET_WORKREPORT_MSG_LIST =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "outer.workreport.WorkreportService", "GetWorkreportMsgList"),
          io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(Workreport.GetWorkreportMsgListRequest.getDefaultInstance()),
          io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(Workreport.GetWorkreportMsgListResponse.getDefaultInstance()));
  /**
   * This is the last of the five descriptors, and the one that METHODID_SEND_WORKREPORT_MSG (4) is
   * paired with.
   */
  public static final io.grpc.MethodDescriptor<Workreport.SendWorkreportMsgRequest,
      Workreport.SendWorkreportMsgResponse> METHOD_SEND_WORKREPORT_MSG =
      io.grpc.MethodDescriptor.create(
          io.grpc.MethodDescriptor.MethodType.UNARY,
          io.grpc.MethodDescriptor.generateFullMethodName(
              "outer.workreport.WorkreportService", "SendWorkreportMsg"),
          io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(Workreport.SendWorkreportMsgRequest.getDefaultInstance()),
          io.grpc.protobuf.lite.ProtoLiteUtils.marshaller(Workreport.SendWorkreportMsgResponse.getDefaultInstance()));

  /**
   * Creates a new async stub that supports all call types for the service
   */
  public static WorkreportServiceStub newStub(io.grpc.Channel channel) {
    // Returns a fresh asynchronous stub with default call options over the given channel; the
    // channel is not closed or owned by the stub.
    return new WorkreportServiceStub(channel);
  }

  /**
   * Creates a new blocking-style stub that supports unary and streaming output calls on the service
   */
  public static WorkreportServiceBlockingStub newBlockingStub(
      io.grpc.Channel channel) {
    // The blocking stub suits callers that may wait on the current thread for the reply.
    return new WorkreportServiceBlockingStub(channel);
  }

  /**
   * Creates a new ListenableFuture-style stub that supports unary and streaming output calls on the service
   */
  public static WorkreportServiceFutureStub newFutureStub(
      io.grpc.Channel channel) {
    // The future stub lets callers attach listeners or combine results without blocking.
    return new WorkreportServiceFutureStub(channel);
  }

  /**
   * Subclasses override only the calls they serve; each method left as is answers UNIMPLEMENTED,
   * so a partial server still binds all five methods.
   */
  public static abstract class WorkreportServiceImplBase implements io.grpc.BindableService {

    public void createWorkreport(Workreport.CreateWorkreportRequest request,
        io.grpc.stub.StreamObserver<Workreport.CreateWorkreportResponse> responseObserver) {
      // Closes the call with status UNIMPLEMENTED through the observer, so the client gets an
      // error instead of waiting forever.
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(METHOD_CREATE_WORKREPORT, responseObserver);
    }

    public void getWorkreportList(Workreport.GetWorkreportListRequest request,
        io.grpc.stub.StreamObserver<Workreport.GetWorkreportListResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(METHOD_GET_WORKREPORT_LIST, responseObserver);
    }

    public void getWorkreportDetail(Workreport.GetWorkreportDetailRequest request,
        io.grpc.stub.StreamObserver<Workreport.GetWorkreportDetailResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(METHOD_GET_WORKREPORT_DETAIL, responseObserver);
    }

    public void getWorkreportMsgList(Workreport.GetWorkreportMsgListRequest request,
        io.grpc.stub.StreamObserver<Workreport.GetWorkreportMsgListResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(METHOD_GET_WORKREPORT_MSG_LIST, responseObserver);
    }

    public void sendWorkreportMsg(Workreport.SendWorkreportMsgRequest request,
        io.grpc.stub.StreamObserver<Workreport.SendWorkreportMsgResponse> responseObserver) {
      io.grpc.stub.ServerCalls.asyncUnimplementedUnaryCall(METHOD_SEND_WORKREPORT_MSG, responseObserver);
    }

    @Override public io.grpc.ServerServiceDefinition bindService() {
      // Adds one unary handler per descriptor, all sharing this instance; each MethodHandlers
      // carries the METHODID that picks the matching override. The five addMethod entries must
      // line up with the five descriptors in getServiceDescriptor, or building the definition
      // fails.
      return io.grpc.ServerServiceDefinition.builder(getServiceDescriptor())
          .addMethod(
            METHOD_CREATE_WORKREPORT,
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                Workreport.CreateWorkreportRequest,
                Workreport.CreateWorkreportResponse>(
                  this, METHODID_CREATE_WORKREPORT)))
          .addMethod(
            METHOD_GET_WORKREPORT_LIST,
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                Workreport.GetWorkreportListRequest,
                Workreport.GetWorkreportListResponse>(
                  this, METHODID_GET_WORKREPORT_LIST)))
          .addMethod(
            METHOD_GET_WORKREPORT_DETAIL,
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                Workreport.GetWorkreportDetailRequest,
                Workreport.GetWorkreportDetailResponse>(
                  this, METHODID_GET_WORKREPORT_DETAIL)))
          .addMethod(
            METHOD_GET_WORKREPORT_MSG_LIST,
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                Workreport.GetWorkreportMsgListRequest,
                Workreport.GetWorkreportMsgListResponse>(
                  this, METHODID_GET_WORKREPORT_MSG_LIST)))
          .addMethod(
            METHOD_SEND_WORKREPORT_MSG,
            io.grpc.stub.ServerCalls.asyncUnaryCall(
              new MethodHandlers<
                Workreport.SendWorkreportMsgRequest,
                Workreport.SendWorkreportMsgResponse>(
                  this, METHODID_SEND_WORKREPORT_MSG)))
          .build();
    }
  }

  /**
   * The asynchronous stub; its methods return at once and report the reply or failure only through
   * the supplied observer.
   */
  public static final class WorkreportServiceStub extends io.grpc.stub.AbstractStub<WorkreportServiceStub> {
    private WorkreportServiceStub(io.grpc.Channel channel) {
      super(channel);
    }

    private WorkreportServiceStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * AbstractStub calls this from its with-methods, such as a deadline change, to copy the stub
     * with new CallOptions while keeping its type.
     */
    @Override
    protected WorkreportServiceStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new WorkreportServiceStub(channel, callOptions);
    }

    public void createWorkreport(Workreport.CreateWorkreportRequest request,
        io.grpc.stub.StreamObserver<Workreport.CreateWorkreportResponse> responseObserver) {
      // Each invocation opens a new ClientCall with the stub's current call options, so option
      // changes on a copied stub affect only calls made through that copy.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_CREATE_WORKREPORT, getCallOptions()), request, responseObserver);
    }

    public void getWorkreportList(Workreport.GetWorkreportListRequest request,
        io.grpc.stub.StreamObserver<Workreport.GetWorkreportListResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_GET_WORKREPORT_LIST, getCallOptions()), request, responseObserver);
    }

    public void getWorkreportDetail(Workreport.GetWorkreportDetailRequest request,
        io.grpc.stub.StreamObserver<Workreport.GetWorkreportDetailResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_GET_WORKREPORT_DETAIL, getCallOptions()), request, responseObserver);
    }

    public void getWorkreportMsgList(Workreport.GetWorkreportMsgListRequest request,
        io.grpc.stub.StreamObserver<Workreport.GetWorkreportMsgListResponse> responseObserver) {
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_GET_WORKREPORT_MSG_LIST, getCallOptions()), request, responseObserver);
    }

    public void sendWorkreportMsg(Workreport.SendWorkreportMsgRequest request,
        io.grpc.stub.StreamObserver<Workreport.SendWorkreportMsgResponse> responseObserver) {
      // On success the observer gets one onNext with the response and then onCompleted; on failure
      // it gets only onError.
      io.grpc.stub.ClientCalls.asyncUnaryCall(
          getChannel().newCall(METHOD_SEND_WORKREPORT_MSG, getCallOptions()), request, responseObserver);
    }
  }

  /**
   * Each method waits for the server's reply before returning the response message.
   */
  public static final class WorkreportServiceBlockingStub extends io.grpc.stub.AbstractStub<WorkreportServiceBlockingStub> {
    private WorkreportServiceBlockingStub(io.grpc.Channel channel) {
      super(channel);
    }

    private WorkreportServiceBlockingStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Keeps the type when AbstractStub copies this stub with new CallOptions.
     */
    @Override
    protected WorkreportServiceBlockingStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new WorkreportServiceBlockingStub(channel, callOptions);
    }

    public Workreport.CreateWorkreportResponse createWorkreport(Workreport.CreateWorkreportRequest request) {
      // A failed call, such as one with an UNIMPLEMENTED status from a server that did not
      // override createWorkreport, throws StatusRuntimeException here.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_CREATE_WORKREPORT, getCallOptions(), request);
    }

    public Workreport.GetWorkreportListResponse getWorkreportList(Workreport.GetWorkreportListRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_GET_WORKREPORT_LIST, getCallOptions(), request);
    }

    public Workreport.GetWorkreportDetailResponse getWorkreportDetail(Workreport.GetWorkreportDetailRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_GET_WORKREPORT_DETAIL, getCallOptions(), request);
    }

    public Workreport.GetWorkreportMsgListResponse getWorkreportMsgList(Workreport.GetWorkreportMsgListRequest request) {
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_GET_WORKREPORT_MSG_LIST, getCallOptions(), request);
    }

    public Workreport.SendWorkreportMsgResponse sendWorkreportMsg(Workreport.SendWorkreportMsgRequest request) {
      // This uses the same blocking path as the other four methods but with
      // METHOD_SEND_WORKREPORT_MSG.
      return io.grpc.stub.ClientCalls.blockingUnaryCall(
          getChannel(), METHOD_SEND_WORKREPORT_MSG, getCallOptions(), request);
    }
  }

  /**
   * Each method returns a ListenableFuture right away; the future completes with the response or
   * fails with the call's status.
   */
  public static final class WorkreportServiceFutureStub extends io.grpc.stub.AbstractStub<WorkreportServiceFutureStub> {
    private WorkreportServiceFutureStub(io.grpc.Channel channel) {
      super(channel);
    }

    private WorkreportServiceFutureStub(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      super(channel, callOptions);
    }

    /**
     * Keeps the type when AbstractStub copies this stub with new CallOptions.
     */
    @Override
    protected WorkreportServiceFutureStub build(io.grpc.Channel channel,
        io.grpc.CallOptions callOptions) {
      return new WorkreportServiceFutureStub(channel, callOptions);
    }

    public com.google.common.util.concurrent.ListenableFuture<Workreport.CreateWorkreportResponse> createWorkreport(
        Workreport.CreateWorkreportRequest request) {
      // A new call is started for every invocation; cancelling the returned future cancels that
      // call.
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_CREATE_WORKREPORT, getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Workreport.GetWorkreportListResponse> getWorkreportList(
        Workreport.GetWorkreportListRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_GET_WORKREPORT_LIST, getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Workreport.GetWorkreportDetailResponse> getWorkreportDetail(
        Workreport.GetWorkreportDetailRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_GET_WORKREPORT_DETAIL, getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Workreport.GetWorkreportMsgListResponse> getWorkreportMsgList(
        Workreport.GetWorkreportMsgListRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_GET_WORKREPORT_MSG_LIST, getCallOptions()), request);
    }

    public com.google.common.util.concurrent.ListenableFuture<Workreport.SendWorkreportMsgResponse> sendWorkreportMsg(
        Workreport.SendWorkreportMsgRequest request) {
      return io.grpc.stub.ClientCalls.futureUnaryCall(
          getChannel().newCall(METHOD_SEND_WORKREPORT_MSG, getCallOptions()), request);
    }
  }

  /**
   * The five ids must stay distinct and each must appear both in bindService and as a case in
   * MethodHandlers.invoke, or a call reaches the default branch and throws.
   */
  private static final int METHODID_CREATE_WORKREPORT = 0;
  private static final int METHODID_GET_WORKREPORT_LIST = 1;
  private static final int METHODID_GET_WORKREPORT_DETAIL = 2;
  private static final int METHODID_GET_WORKREPORT_MSG_LIST = 3;
  private static final int METHODID_SEND_WORKREPORT_MSG = 4;

  /**
   * One class serves all five calls: the type parameters vary per registration in bindService, and
   * methodId restores the concrete types inside invoke.
   */
  private static class MethodHandlers<Req, Resp> implements
      io.grpc.stub.ServerCalls.UnaryMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ServerStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.ClientStreamingMethod<Req, Resp>,
      io.grpc.stub.ServerCalls.BidiStreamingMethod<Req, Resp> {
    /**
     * This is the server implementation that all five handlers share.
     */
    private final WorkreportServiceImplBase serviceImpl;
    private final int methodId;

    public MethodHandlers(WorkreportServiceImplBase serviceImpl, int methodId) {
      this.serviceImpl = serviceImpl;
      this.methodId = methodId;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void invoke(Req request, io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // For example, bindService builds the GetWorkreportDetail handler with id 2, so a request on
      // that method lands in the case for METHODID_GET_WORKREPORT_DETAIL, where it is cast to
      // GetWorkreportDetailRequest and passed to getWorkreportDetail.
      switch (methodId) {
        case METHODID_CREATE_WORKREPORT:
          serviceImpl.createWorkreport((Workreport.CreateWorkreportRequest) request,
              (io.grpc.stub.StreamObserver<Workreport.CreateWorkreportResponse>) responseObserver);
          break;
        case METHODID_GET_WORKREPORT_LIST:
          serviceImpl.getWorkreportList((Workreport.GetWorkreportListRequest) request,
              (io.grpc.stub.StreamObserver<Workreport.GetWorkreportListResponse>) responseObserver);
          break;
        case METHODID_GET_WORKREPORT_DETAIL:
          serviceImpl.getWorkreportDetail((Workreport.GetWorkreportDetailRequest) request,
              (io.grpc.stub.StreamObserver<Workreport.GetWorkreportDetailResponse>) responseObserver);
          break;
        case METHODID_GET_WORKREPORT_MSG_LIST:
          serviceImpl.getWorkreportMsgList((Workreport.GetWorkreportMsgListRequest) request,
              (io.grpc.stub.StreamObserver<Workreport.GetWorkreportMsgListResponse>) responseObserver);
          break;
        case METHODID_SEND_WORKREPORT_MSG:
          serviceImpl.sendWorkreportMsg((Workreport.SendWorkreportMsgRequest) request,
              (io.grpc.stub.StreamObserver<Workreport.SendWorkreportMsgResponse>) responseObserver);
          break;
        default:
          // This is reached only if a handler is built with an id outside 0 to 4.
          throw new AssertionError();
      }
    }

    @Override
    @SuppressWarnings("unchecked")
    public io.grpc.stub.StreamObserver<Req> invoke(
        io.grpc.stub.StreamObserver<Resp> responseObserver) {
      // Every registration is unary, so this streaming overload has no cases and throws on any
      // call.
      switch (methodId) {
        default:
          throw new AssertionError();
      }
    }
  }

  public static io.grpc.ServiceDescriptor getServiceDescriptor() {
    // Builds a new descriptor on each call, listing all five methods; this list must equal the set
    // bound in bindService, because the server definition builder checks them against each other.
    return new io.grpc.ServiceDescriptor(SERVICE_NAME, METHOD_CREATE_WORKREPORT,
        METHOD_GET_WORKREPORT_LIST, METHOD_GET_WORKREPORT_DETAIL, METHOD_GET_WORKREPORT_MSG_LIST,
        METHOD_SEND_WORKREPORT_MSG);
  }
}
