/*
 * Records mono 8 kHz AMR-NB from the microphone into a file named by FileUtil, reusing one
 * MediaRecorder that is reset after each session. startRecording configures and starts it, checks
 * that a non-empty file appeared, and then starts two RecordTimer threads: one turns amplitude
 * into a 1–21 volume level every 100 ms, and the other counts seconds and posts RecordEvents.
 * stopRecoding stops and resets the recorder, cancels the timers and renames the file to include
 * the second count; discardRecording does the same but deletes the file. The timer threads read
 * isRecording, which is why it is volatile.
 */
package com.evrerel.ercs.base.chatinput.util;

import android.media.MediaRecorder;

import com.evrerel.ercs.base.chatinput.event.RecordEvent;
import com.evrerel.ercs.tech.log.MyLogger;
import com.evrerel.ercs.tech.util.file.FileUtil;

import de.greenrobot.event.EventBus;

import java.io.File;

/**
 * Desc: 语音录制工具类<br/>
 * <p/>
 * 开始录制：startRecording，丢弃录制：discardRecording，结束录制：stopRecoding <br/>
 * 录音时间在后台计时 <br/>
 */
public class VoiceRecorder {

    // ==========================================================
    // public static members
    // ==========================================================

    /**
     * 日志用TAG
     */
    public static final String TAG = "VoiceRecorder:";

    /**
     * 单例模式实例
     */
    private static VoiceRecorder mVoiceRecorder;

    /**
     * 文件扩展名
     */
    public static final String EXTENSION = ".amr";

    /**
     * 音量等级最大值，由getMaxAmplitude()的值换算得到
     */
    public static final int MAX_LEVEL = 21;

    /**
     * 语音最长时间限制常量
     */
    public static final int MAX_VOICE_TIME = 60;

    // ==========================================================
    // private members
    // ==========================================================

    /**
     * 是否正在录制
     */
    private volatile boolean isRecording = false;

    /**
     * 录制语音的时长
     */
    private int mVoiceDuration = 0;

    /**
     * 录制的语音文件
     */
    private File mRecordFile;

    /**
     * 多媒体录制器
     */
    private MediaRecorder mRecorder;

    /**
     * 录制音量的线程
     */
    private RecordTimer mVoiceTimer;

    /**
     * 录制时长的线程
     */
    private RecordTimer mDurationTimer;

    /**
     * 录制音量值
     */
    private int voice_volume;

    // ==========================================================
    // public methods
    // ==========================================================

    private VoiceRecorder() {
        // One recorder serves the singleton's whole lifetime, and each session ends with reset so
        // it can be configured again.
        mRecorder = new MediaRecorder();
    }

    /**
     * 返回单例模式实例
     */
    public static VoiceRecorder getInstance() {
        try {
            if (mVoiceRecorder == null) {
                synchronized (VoiceRecorder.class) {
                    if (mVoiceRecorder == null) {
                        mVoiceRecorder = new VoiceRecorder();
                    }
                }
            }
        } catch (Exception e) {
            // If construction throws, the field returns to null and callers receive null.
            mVoiceRecorder = null;
        }
        return mVoiceRecorder;
    }

    /**
     * 返回当前录制的音量值，最小为1
     */
    public int getVoice_volume() {
        // voice_volume starts at 0 and only the volume thread raises it, so the floor of 1 covers
        // the time before the first loud sample.
        return (voice_volume >= 1) ? voice_volume : 1;
    }

    /**
     * 音量最大值
     */
    public int getMaxVoice_volume() {
        return MAX_LEVEL;
    }

    /**
     * 恢复录制变量默认值
     */
    private void reSetVoiceDefault() {
        // mRecordFile becomes null here, so anything that needs the file must run before this.
        isRecording = false;
        mVoiceDuration = 0;
        mRecordFile = null;
        mVoiceTimer = null;
    }

    /**
     * 是否正在录音
     */
    public boolean isRecording() {
        return isRecording;
    }

    /**
     * 返回语音时长
     */
    public int getVoiceDuration() {
        return mVoiceDuration;
    }

    /**
     * 开始录制
     */
    public String startRecording() {
        // Returns "success", "permission error" when no non-empty file appeared, or an exception's
        // message; callers must compare the string.
        try {
            String content = "success";
            MyLogger.getLogger(TAG).d("VoiceRecorder: startRecording，isRecording："
                    + isRecording + "");
            // 如果正在录制，丢弃之前录制
            if (isRecording) {
                // An ongoing session is stopped and its file deleted before the new one starts.
                discardRecording();
            }

            isRecording = true;
            mVoiceDuration = 0;
            mRecordFile = new File(FileUtil.getVoiceOutPutPath());

            // 初始化录音器配置，8k采样率，AMR-NB
            mRecorder.setAudioChannels(1);
            // MediaRecorder needs the source before the output format, the format before the
            // encoder and output file, and prepare last.
            mRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            mRecorder.setAudioSamplingRate(8000);
            mRecorder.setAudioEncodingBitRate(16);
            mRecorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            mRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            mRecorder.setOutputFile(mRecordFile.getAbsolutePath());

            mRecorder.prepare();
            mRecorder.start();

            // 没有录音权限时不会报错，通过文件是否生成来判断
            File t = new File(mRecordFile.getAbsolutePath());
            if (!t.exists() || t.length() == 0) {
                // No timers have started yet, so stopping, resetting and clearing state leaves the
                // recorder ready for another attempt.
                mRecorder.stop();
                mRecorder.reset();
                reSetVoiceDefault();
                content = "permission error";
                MyLogger.getLogger(TAG).d("VoiceRecorder: start voice recording but no save file， or file lenth is 0");
                return content;
            }

            // 初始化录制的线程
            initTimer();

            MyLogger.getLogger(TAG).d("VoiceRecorder: start voice recording to file:"
                    + mRecordFile.getAbsolutePath());
            return content;

        } catch (Exception e) {
            // Reset lets the next startRecording configure the recorder from scratch.
            if (mRecorder != null) {
                mRecorder.reset();
            }
            reSetVoiceDefault();
            e.printStackTrace();
            return e.getLocalizedMessage();
        }
    }

    /**
     * 丢弃当前录制
     */
    public void discardRecording() {
        if (mRecorder != null) {
            try {
                // Cleared first so that both timer loops stop at their next check.
                isRecording = false;
                // If stop() throws, for example when no audio was captured, the recorder is still
                // reset, the file deleted and the timers cancelled.
                try {
                    mRecorder.stop();
                } catch (RuntimeException mStopException) {
                    MyLogger.getLogger(TAG).e("VoiceRecorder:" + mStopException.toString());
                }
                mRecorder.reset();
                MyLogger.getLogger(TAG).d("VoiceRecorder:discard recording");
                // 删除原有文件
                if (mRecordFile != null && mRecordFile.exists()
                        && !mRecordFile.isDirectory()) {
                    // Only a regular file is deleted.
                    mRecordFile.delete();
                }
                if (mVoiceTimer != null) {
                    mVoiceTimer.cancel();
                }
                if (mDurationTimer != null) {
                    mDurationTimer.cancel();
                }
                reSetVoiceDefault();
            } catch (IllegalStateException mIllegalStateException) {
                MyLogger.getLogger(TAG).e("VoiceRecorder:" + mIllegalStateException.toString());
                reSetVoiceDefault();
            }
        }
    }

    /**
     * 结束录制
     */
    public String stopRecoding() {

        // finally runs whether stop succeeded or threw, so reset and timer cancellation come
        // before the rename.
        if (mRecorder != null) {
            try {
                isRecording = false;
                mRecorder.stop();
            } catch (Exception mIllegalStateException) {
                MyLogger.getLogger(TAG).e("VoiceRecorder:" + mIllegalStateException.toString());
            } finally {
                mRecorder.reset();
                if (mVoiceTimer != null) {
                    mVoiceTimer.cancel();
                }
                if (mDurationTimer != null) {
                    mDurationTimer.cancel();
                }
            }
            // Must precede reSetVoiceDefault, which nulls mRecordFile and zeroes mVoiceDuration;
            // the returned path already carries the duration.
            String voiceFile = getVoiceFileNameWithDuration();
            MyLogger.getLogger(TAG).d("VoiceRecorder:voice recording finished."
                    + " seconds:" + mVoiceDuration + " path:"
                    + voiceFile);
            reSetVoiceDefault();
            return voiceFile;
        } else {
            reSetVoiceDefault();
            // null means no recorder existed.
            return null;
        }
    }

    /**
     * 删除临时语音文件。
     *
     * @param filePath:
     */
    public void deleteVoiceFile(String filePath) {
        // A missing file or a failed delete is ignored.
        try {
            File f = new File(filePath);
            if (f.exists()) {
                f.delete();
            }
        } catch (Exception localException) {
        }
    }

    // ==========================================================
    // private methods
    // ==========================================================

    /**
     * 初始化音量和时长的线程
     */
    private void initTimer() {
        // 获取录制实时音量
        mVoiceTimer = new RecordTimer() {
            @Override
            public void doTask() {
                try {
                    // Polls about every 100 ms. getMaxAmplitude gives the peak since the last
                    // call, from 0 to 32767. A peak of 16384 gives 21*0.5+1 = 11.5, truncated to
                    // 11; a peak of 32767 gives 21. Readings of 0 or 1 leave the previous level.
                    while (!isCancel() && isRecording && mRecorder != null) {
                        double ratio = (double) mRecorder.getMaxAmplitude();
                        if (ratio > 1) {
                            voice_volume = (int) (MAX_LEVEL * ratio / 32768.0 + 1);
                        }
                        // An interrupt during sleep ends the loop through the catch, which logs
                        // it.
                        sleep(100);
                    }
                } catch (Exception localInterruptedException) {
                    MyLogger.getLogger(TAG).e("VoiceRecorder:"+localInterruptedException.toString());
                }
            }
        };
        mVoiceTimer.start();

        // 录制时长计时
        mDurationTimer = new RecordTimer() {
            @Override
            public void doTask() {
                // t counts alongside mVoiceDuration, and both start at 0 for each session; after 3
                // s, events carrying 1, 2 and 3 have been posted and mVoiceDuration is 3.
                int t = 0;
                while (!isCancel() && isRecording && mRecorder != null) {
                    try {
                        sleep(1000);
                        // Checked again after the sleep so that a stop during it adds no second.
                        if (!isCancel() && isRecording) {
                            mVoiceDuration++;
                            t++;
                            EventBus.getDefault().post(new RecordEvent(RecordEvent.TYPE_RECORD, t));
                            continue;
                        }
                    } catch (Exception localInterruptedException) {
                        // An interrupt goes back to the loop condition instead of ending the
                        // thread.
                        continue;
                    }
                    // Reached when recording stopped or the timer was cancelled during the sleep.
                    return;
                }
            }
        };
        mDurationTimer.start();
    }

    /**
     * 按语音时长重命名录音文件
     */
    private String getVoiceFileNameWithDuration() {
        if (mRecordFile != null) {

            String filePath = mRecordFile.getAbsolutePath();
            // Keeps the text before ".amr" and appends the seconds, so ".../voice.amr" recorded
            // for 12 s becomes ".../voice_12.amr".
            File toFile = new File(filePath.split(EXTENSION)[0] + "_"
                    + mVoiceDuration
                    + EXTENSION);
            mRecordFile.renameTo(toFile);

            return toFile.getAbsolutePath();
        } else {
            return null;
        }
    }

    /**
     * 抽象录制过程中的计时器。
     * 通过抽象类继承来，针对不同线程来执行不同的任务。
     */
    private abstract class RecordTimer extends Thread {
        /**
         * Set by cancel; each task's own loop polls it through isCancel.
         */
        private boolean isCancel = false;

        public RecordTimer() {

        }

        @Override
        public void run() {
            // Calls doTask once; unlike PlayTimer, the looping lives inside each task.
            doTask();
        }

        public boolean isCancel() {
            return isCancel;
        }

        public void cancel() {
            isCancel = true;
        }

        public abstract void doTask();
    }
}
