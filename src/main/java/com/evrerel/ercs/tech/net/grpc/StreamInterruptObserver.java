package com.evrerel.ercs.tech.net.grpc;

import com.evrerel.ercs.tech.log.MyLogger;

import io.grpc.stub.StreamObserver;

/** Observer of an asynchronous call that only logs; subclasses override what they need. */
public class StreamInterruptObserver<T> implements StreamObserver<T> {
    private static final String TAG = "StreamInterruptObserver";

    @Override
    public void onNext(T value) {
        MyLogger.getLogger(TAG).d("onNext");
    }

    @Override
    public void onError(Throwable t) {
        MyLogger.getLogger(TAG).e("onError", t);
    }

    @Override
    public void onCompleted() {
        MyLogger.getLogger(TAG).d("onCompleted");
    }
}
