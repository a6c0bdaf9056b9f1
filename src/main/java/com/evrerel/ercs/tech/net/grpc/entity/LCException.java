package com.evrerel.ercs.tech.net.grpc.entity;

/** A failed backend call: the server's error code (or an LCError value) and its description. */
public class LCException extends Exception {
    private final int errorCode;
    private final String description;

    public LCException(int errorCode, String description) {
        super(errorCode + ":" + description);
        this.errorCode = errorCode;
        this.description = description;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getDescription() {
        return description;
    }
}
