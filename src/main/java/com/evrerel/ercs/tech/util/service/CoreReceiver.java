package com.evrerel.ercs.tech.util.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.PowerManager;

import java.util.HashMap;
import java.util.Map;

/**
 * Receiver that holds a partial wake lock (at most 60 s) while receive() runs. receive returns the
 * lock id to have it released at once, or null when it handed the lock on to later work.
 */
public abstract class CoreReceiver extends BroadcastReceiver {
    private static final long WAKE_LOCK_TIMEOUT = 60 * 1000L;
    private static final Map<Integer, PowerManager.WakeLock> LOCKS = new HashMap<Integer, PowerManager.WakeLock>();
    private static int nextId = 0;

    public abstract Integer receive(Context context, Intent intent, Integer wakeLockId);

    @Override
    public void onReceive(Context context, Intent intent) {
        Integer id = acquireWakeLock(context);
        try {
            id = receive(context, intent, id);
        } finally {
            releaseWakeLock(id);
        }
    }

    private static synchronized Integer acquireWakeLock(Context context) {
        PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        PowerManager.WakeLock lock = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "hwq:CoreReceiver");
        lock.setReferenceCounted(false);
        lock.acquire(WAKE_LOCK_TIMEOUT);
        Integer id = nextId++;
        LOCKS.put(id, lock);
        return id;
    }

    public static synchronized void releaseWakeLock(Integer id) {
        if (id != null) {
            PowerManager.WakeLock lock = LOCKS.remove(id);
            if (lock != null) {
                lock.release();
            }
        }
    }
}
