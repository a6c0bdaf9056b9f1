package com.evrerel.ercs.tech.net.grpc.builder;

import com.cmcc.selrilin.proto.outer.Connector;

/** Builds the gateway request of one unary call. */
public interface ILCBuilder {
    Connector.UnaryRequest buildUnaryRequest();
}
