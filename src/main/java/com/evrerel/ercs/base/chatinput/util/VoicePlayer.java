/*
 * Plays one voice file at a time through a process-wide MediaPlayer on the voice-call stream and
 * reports start and stop to a caller-supplied callback. playVoice decides whether to toggle,
 * replace or start playback. doPlay builds the player, can start a PlayTimer that posts per-second
 * RecordEvents, and registers the proximity sensor unless the IMain earpiece setting is on.
 * onSensorChanged then switches between earpiece and speakerphone and holds a proximity wake lock
 * while the sensor is covered. Both stopPlayVoice and the error path in doPlay finish with
 * reSetPlayDefault, which restores the idle state.
 */
package com.evrerel.ercs.base.chatinput.util;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.PowerManager;
import android.text.TextUtils;
import android.widget.Toast;

import com.evrerel.ercs.base.chatinput.event.RecordEvent;
import com.evrerel.ercs.biz.mediator.base.MediatorHelper;
import com.evrerel.ercs.biz.mediator.base.module.IMain;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.log.ThreadUtil;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * Desc: 语音播放类
 */
public class VoicePlayer implements SensorEventListener {

    // ============================================================
    // public static members & interface
    // ============================================================
    public static final String TAG = "VoicePlayer:";

    /**
     * 单例模式实例
     */
    private static VoicePlayer mVoicePlayer;

    /**
     * 播放状态回调, 回调播放过程中的事件.
     */
    public interface MediaPlayerCallback {
        void onStart();

        void onStop(boolean isComplete);
    }

    // ============================================================
    // private members
    // ============================================================

    /**
     * 是否正在播放
     */
    private boolean isPlaying;

    /**
     * 播放的音频路径
     */
    private String voiceSource;

    /**
     * 系统音频管理对象
     */
    private AudioManager mAudioManager;

    /**
     * 多媒体播放器，播放播放中音频
     */
    private MediaPlayer mMediaPlayer;

    /**
     * 播放计时器
     */
    private PlayTimer mDurationTimer;

    /**
     * 播放语音的时长。
     */
    private int mVoiceDuration = 0;

    /**
     * Application的Context
     */
    private Context context;

    /**
     * 感应器管理对象，控制手机播放听筒/扬声器效果
     */
    private SensorManager mSensorManager;

    /**
     * 电源管理，控制屏幕交互
     */
    private PowerManager localPowerManager;

    /**
     * 唤醒锁，控制屏幕交互
     */
    private PowerManager.WakeLock localWakeLock;

    /**
     * 是否显示时长。
     */
    private boolean isWithDurationTimer = false;

    /**
     * 播放状态回调对象。
     */
    private MediaPlayerCallback mMediaPlayerCallback;

    // ============================================================
    // public methods
    // ============================================================

    private VoicePlayer(Context mContext) {
        // Keeps the application context that getInstance passes, not the caller's own context.
        context = mContext;
        mSensorManager = (SensorManager) this.context
                .getSystemService(Context.SENSOR_SERVICE);
        // Runs after context is set because it reads it to fetch the audio and power services and
        // build the wake lock.
        reSetPlayDefault();
    }

    /**
     * 返回单例模式实例
     */
    public static VoicePlayer getInstance(Context mContext) {
        // Double-checked locking: only the first caller's context is used, and later contexts are
        // ignored.
        if (mVoicePlayer == null) {
            synchronized (VoicePlayer.class) {
                if (mVoicePlayer == null) {
                    mVoicePlayer = new VoicePlayer(mContext.getApplicationContext());
                }
            }
        }
        return mVoicePlayer;
    }

    /**
     * 正在播放返回true
     */
    public boolean isPlaying() {
        // Set at the start of doPlay, before prepare, and cleared only by reSetPlayDefault, so it
        // stays true while playback is paused.
        return isPlaying;
    }

    /**
     * 多媒体播放器是否在播放.
     */
    public boolean isMediaPlaying() {
        // Reports the MediaPlayer's own state, which becomes false after pausePlay even though
        // isPlaying stays true.
        return mMediaPlayer.isPlaying();
    }

    /**
     * 停止播放
     */
    public void stopPlayVoice(boolean isComplete) {
        MyLogger.getLogger(TAG).d("VoicePlayer:" + voiceSource + " stop play");
        // With no player loaded, the method only resets the defaults.
        if (mMediaPlayer != null) {
            mMediaPlayer.stop();
            mMediaPlayer.release();
            // doPlay and pausePlay test for null to know whether a player is loaded.
            mMediaPlayer = null;
            // isComplete is true only when the call comes from the completion listener; user stops
            // and replacements pass false.
            mMediaPlayerCallback.onStop(isComplete);

            // cancel only sets a flag, so the timer thread ends after its current doTask returns,
            // within about a second.
            if (mDurationTimer != null)
                mDurationTimer.cancel();

            // Uses the same IMain check as the registration in doPlay, so the listener and wake
            // lock are released only where they were set up.
            if (mSensorManager != null && !MediatorHelper.getModuleApi(IMain.class).getVoicePlayInCell()) {
                mSensorManager.unregisterListener(this);
                // WakeLock.release throws if the lock is not held, for example when the sensor was
                // never covered, and that exception is swallowed.
                try {
                    localWakeLock.release();
                } catch (Exception localException) {
                }
            }
        }
        // Runs on every call, even when nothing was playing, and each run also creates a new
        // localWakeLock.
        reSetPlayDefault();
    }

    /**
     * An empty or nonexistent path only logs. Same file while playing: stop, which acts as a
     * toggle. Different file while playing: stop, then play on the caller's thread. Idle: play on
     * the thread pool.
     */
    public void playVoice(final String filePath, boolean isWithDurationTimer, final MediaPlayerCallback callback) {

        if (!TextUtils.isEmpty(filePath) && new File(filePath).exists()) {
            // 根据传入的参数，决定是否开启计时器
            this.isWithDurationTimer = isWithDurationTimer;
            if (isPlaying) {
                // voiceSource is never null here because reSetPlayDefault sets it to "".
                if (voiceSource.equals(filePath)) {
                    stopPlayVoice(false);
                } else {
                    stopPlayVoice(false);
                    // Here doPlay runs on the calling thread and blocks it through prepare.
                    doPlay(filePath, callback);
                }
            } else {
                // prepare blocks, so in the idle case doPlay runs off the caller's thread and
                // onStart is posted back to the UI thread.
                ThreadUtil.runInThreadPool(new Runnable() {
                    @Override
                    public void run() {
                        doPlay(filePath, callback);
                    }
                });
            }
        } else {
            MyLogger.getLogger(TAG).d("VoicePlayer:filePath is " + filePath + " not exits");
        }
    }

    /**
     * 暂停/继续播放
     */
    public void pausePlay() {
        // Toggles between pause and resume, and does nothing when no player is loaded; the
        // duration timer adds no further seconds once paused, apart from the one already in
        // progress.
        if (mMediaPlayer != null) {
            if (mMediaPlayer.isPlaying()) {
                mMediaPlayer.pause();
            } else {
                mMediaPlayer.start();
            }
        }
    }

    // ============================================================
    // private methods
    // ============================================================

    /**
     * 恢复播放变量默认值
     */
    private void reSetPlayDefault() {
        isPlaying = false;
        voiceSource = "";
        mAudioManager = (AudioManager) this.context.getSystemService(Context.AUDIO_SERVICE);
        mAudioManager.setSpeakerphoneOn(false);
        localPowerManager = (PowerManager) this.context.getSystemService(Context.POWER_SERVICE);
        // A proximity screen-off lock blanks the screen while held and the sensor is covered; it
        // is acquired only in onSensorChanged.
        localWakeLock = this.localPowerManager.newWakeLock(PowerManager.PROXIMITY_SCREEN_OFF_WAKE_LOCK, "MyPower");
    }

    /**
     * 开始播放
     */
    private synchronized void doPlay(final String filePath, MediaPlayerCallback callback) {

        // Because the method is synchronized, two pool threads cannot both build players; an
        // existing one is first stopped with isComplete false.
        if (mMediaPlayer != null) {
            stopPlayVoice(false);
        }

        // 未开启听筒播放时，注册距离传感器
        if (!MediatorHelper.getModuleApi(IMain.class).getVoicePlayInCell()) {
            mSensorManager.registerListener(this,
                    mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
        }

        // Stored before playback so that stopPlayVoice and the completion listener report to the
        // caller of this play.
        mMediaPlayerCallback = callback;
        mMediaPlayer = new MediaPlayer();
        // The voice-call stream plays through the earpiece unless onSensorChanged turns the
        // speakerphone on.
        mMediaPlayer.setAudioStreamType(AudioManager.STREAM_VOICE_CALL);

        try {
            // State is set before setDataSource so that a failure is rolled back by the catch
            // block.
            isPlaying = true;
            mVoiceDuration = 0;
            voiceSource = filePath;
            mMediaPlayer.setDataSource(filePath);
            // Synchronous prepare blocks the current thread until the file can play.
            mMediaPlayer.prepare();

            // When the file reaches its end, stopPlayVoice(true) runs, so onStop(true) is the
            // completion signal.
            mMediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    MyLogger.getLogger(TAG).d("VoicePlayer:" + voiceSource + " play complete");
                    stopPlayVoice(true);
                }
            });

            mMediaPlayer.start();
            // 主线程更新语音图标和显示时长
            ThreadUtil.runInUIThread(new Runnable() {
                @Override
                public void run() {
                    mMediaPlayerCallback.onStart();
                }
            });
            // 当传入的参数是true，就显示语音的时长。
            if (isWithDurationTimer) {
                // 播放计时
                mDurationTimer = new PlayTimer() {
                    // PlayTimer.run calls this repeatedly until cancelled; each call waits one
                    // second and posts the new total. After three full seconds of playback
                    // mVoiceDuration is 3 and events carrying 1, 2 and 3 have been posted.
                    @Override
                    public void doTask() {
                        try {
                            // Returns at once when nothing is playing or the player is paused.
                            while (!isPlaying || mMediaPlayer == null ||
                                    !mMediaPlayer.isPlaying()) {
                                return;
                            }
                            sleep(1000);
                            // Checked again after the sleep because a stop may have happened
                            // during it.
                            if (isPlaying) {
                                mVoiceDuration += 1;
                                EventBus.getDefault().post(new RecordEvent(RecordEvent.TYPE_PLAY, mVoiceDuration));
                            }
                        } catch (Exception localInterruptedException) {
                        }
                    }
                };
                mDurationTimer.start();
            }
            MyLogger.getLogger(TAG).d("VoicePlayer:" + filePath + " begin to play");
        } catch (Exception localIOException) {
            // Any failure in setDataSource, prepare or start releases the half-built player, drops
            // the sensor listener and resets state; onStop is not called on this path.
            if (mMediaPlayer != null) {
                mMediaPlayer.release();
                mMediaPlayer = null;
            }
            mSensorManager.unregisterListener(this);
            reSetPlayDefault();
            MyLogger.getLogger(TAG).e("VoicePlayer:" + localIOException.toString());
        }
    }

    /**
     * 传感器精度改变回调。
     */
    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /**
     * 传感器状态改变回调，控制更换扬声器和听筒
     *
     * @param sensorEvent
     */
    @Override
    public void onSensorChanged(SensorEvent sensorEvent) {
        float[] its = sensorEvent.values;
        // Only proximity readings act; other readings are ignored.
        if ((its != null) && (sensorEvent.sensor.getType() == Sensor.TYPE_PROXIMITY)) {
            // 距离不大于1视为遮挡，切换为听筒；否则切换为扬声器
            if (its[0] <= 1.0) {
                // Covered: route to the earpiece and acquire the lock once, with isHeld preventing
                // a second acquire.
                if (mAudioManager != null) {
                    mAudioManager.setSpeakerphoneOn(false);
                    if (localWakeLock.isHeld()) {
                        return;
                    }
                    localWakeLock.acquire();
                }
                MyLogger.getLogger(TAG).d("VoicePlayer: sensor covered");
            } else {
                // Uncovered: switch to the speaker; the toast and release happen only when a
                // covered reading left the lock held.
                if (mAudioManager != null) {
                    mAudioManager.setSpeakerphoneOn(true);
                    if (localWakeLock.isHeld()) {
                        Toast.makeText(context, "已切换为扬声器模式", Toast.LENGTH_SHORT).show();
                        // Made non-reference-counted so that a single release frees it.
                        localWakeLock.setReferenceCounted(false);
                        localWakeLock.release();
                        MyLogger.getLogger(TAG).d("VoicePlayer: sensor uncovered");
                    }
                }
            }
        }
    }

    /**
     * 播放过程的计时器。
     */
    private abstract class PlayTimer extends Thread {
        /**
         * Set by cancel; run checks it only between doTask calls.
         */
        private boolean isCancel = false;

        public PlayTimer() {

        }

        @Override
        public void run() {
            // Each doTask is expected to block for a while, as the duration task sleeps a second,
            // between checks of the flag.
            while (!isCancel) {
                doTask();
            }
        }

        public void cancel() {
            isCancel = true;
        }

        public abstract void doTask();
    }
}
