package com.evrerel.ercs.tech.util.file;

import android.os.Environment;

import org.apache.commons.io.FileUtils;

import java.io.File;
import java.io.IOException;

/** The app's folders on external storage and small file helpers. */
public class FileUtil {
    public static final String ROOT_PATH = Environment.getExternalStorageDirectory().getAbsolutePath() + "/hwq";
    /** Cached server data (rules ...). */
    public static final String ACCOUNT_CACHE = ROOT_PATH + "/cache";
    /** Voice clips, recorded and downloaded. */
    public static final String ACCOUNT_VOICE = ROOT_PATH + "/voice";
    /** Photos taken for upload. */
    public static final String PIC_PATH = ROOT_PATH + "/picture";
    /** Images the user saves from the viewer. */
    public static final String MTC_SAVE_PATH = ROOT_PATH + "/save";

    static {
        for (String dir : new String[]{ACCOUNT_CACHE, ACCOUNT_VOICE, PIC_PATH, MTC_SAVE_PATH}) {
            new File(dir).mkdirs();
        }
    }

    /** A new file path for a voice recording. */
    public static String getVoiceOutPutPath() {
        return ACCOUNT_VOICE + "/voice_" + System.currentTimeMillis() + ".amr";
    }

    /** A new file path for a camera photo. */
    public static String getPicOutPutPath() {
        return PIC_PATH + "/IMG_" + System.currentTimeMillis() + ".jpg";
    }

    /** Writes the bytes to the file, replacing it; a failure is only logged. */
    public static void buff2File(byte[] data, String path) {
        try {
            FileUtils.writeByteArrayToFile(new File(path), data);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static byte[] toByteArray(String path) throws IOException {
        return FileUtils.readFileToByteArray(new File(path));
    }
}
