package com.evrerel.ercs.tech.net.grpc.entity;

/** Client-side error codes, kept apart from the server's EErrorCode numbers. */
public enum LCError {
    COMMON_CONNECT_ERROR(-1);

    private final int value;

    LCError(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
