/*
 * Gives subclasses two static ways to send a built UnaryRequest through the shared LCGrpcClient.
 * In the blocking way a transport failure becomes an LCException; in the asynchronous way the
 * observer receives either the response or the error.
 */
package com.evrerel.ercs.tech.net.grpc;

import com.cmcc.selrilin.proto.outer.Connector;
import com.evrerel.ercs.tech.net.grpc.entity.LCException;

import io.grpc.stub.StreamObserver;

/** Base of the service managers: sends their gateway requests through LCGrpcClient. */
public class BaseClient {

    /**
     * Blocks until the reply arrives or the 15-second deadline passes; a non-OK ret inside the
     * response is returned, not thrown.
     */
    protected static Connector.UnaryResponse sendUnaryRequest(Connector.UnaryRequest request) throws LCException {
        return LCGrpcClient.getInstance().sendUnaryRequest(request);
    }

    protected static void sendAsyncUnaryRequest(Connector.UnaryRequest request, StreamObserver<Connector.UnaryResponse> observer) {
        LCGrpcClient.getInstance().sendAynRequest(request, observer);
    }
}
