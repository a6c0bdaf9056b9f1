package com.evrerel.ercs.tech.net.grpc;

/** Result of a call that carries no data. */
public interface LCCommonCallBack {
    void onSuccess();

    void onFailed(int code, String msg);
}
