package com.evrerel.ercs.tech.net.grpc.entity;

/** Codes the app's main handler receives as Message.obj. */
public class ErrorContact {
    /** The login session was refused: the user must log in again. */
    public static final int CODE_VERIFY_RESULT_FAILED = 1001;
}
