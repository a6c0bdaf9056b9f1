/*
 * Gives static access to VoiceRecorder's maximum volume level without the singleton.
 */
package com.evrerel.ercs.base.chatinput.util;

/**
 * Desc: 用来获取音量最大值
 */
public class VoiceRecorderUtil {
    public static int getMaxVoice_volume() {
        return VoiceRecorder.MAX_LEVEL;
    }
}
