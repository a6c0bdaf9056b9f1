package com.selrilin.sdk.utils;

/**
 * Message guids: the milliseconds since EPOCH shifted left by 22 bits, the low bits a sequence.
 * restore gives back the time a guid was made.
 */
public class IdWorker {
    public static final long EPOCH = 1288834974657L;
    private static final IdWorker INSTANCE = new IdWorker();

    public static IdWorker getInstance() {
        return INSTANCE;
    }

    /** The time (ms since 1970) at which the guid was made. */
    public long restore(long guid) {
        return (guid >> 22) + EPOCH;
    }
}
