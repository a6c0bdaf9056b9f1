/*
 * Mirrors the app's own logcat output into rotating files on disk while forwarding every
 * IAuthHelper call to a single shared delegate built by AuthHelperFactory. The constructor starts
 * a background thread that runs logcat, appends each line to a log file and relaunches logcat
 * after it ends. It then initialises LogFileManager, creates the delegate and switches off its
 * default UI. Nearly every forwarding method first calls startLogOutput, so a copier thread that
 * has died is started again on the next call. Files roll over past 2 MB and are cleared when
 * LogFileManager rejects the stored last-log time.
 */
package com.cmcc.sso.sdk.auth;

import android.content.Context;
import android.text.TextUtils;

import com.cmcc.sso.dynamic.AuthHelperFactory;
import com.cmcc.sso.dynamic.LogFileManager;
import com.cmcc.sso.sdk.common.Config;
import com.cmcc.sso.sdk.util.LogUtil;
import com.cmcc.sso.sdk.util.SpUtils;

import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class AuthnHelper implements IAuthHelper {

    /**
     * Static, so every instance shares the delegate created by the first successful init; later
     * instances reuse it rather than building their own.
     */
    private static IAuthHelper helper = null;
    /**
     * Static, so a new instance does not start a second copier while an existing one is still
     * alive.
     */
    private static Thread       logThread = null;
    private Context             mContext  = null;

    public AuthnHelper(Context app) {
        mContext = app;
        startLogOutput(mContext);
        LogUtil.info("SSO SDK VERSION: " + Config.CMCC_SSO_SDK_VERION);
        LogFileManager.init(app);
        init(app);

        // The factory may have produced no delegate; the check avoids calling setDefaultUI on null
        // here.
        if (helper != null) {
            helper.setDefaultUI(false);
        }
    }

    /**
     * Returns null if exec throws, and the copier thread treats that null as a reason to stop for
     * good.
     */
    final Process excuteProcess(String cmd) {
        Process logcatProc = null;
        try {
            logcatProc = Runtime.getRuntime().exec(cmd);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return logcatProc;
    }

    /**
     * Picks the file to append to and returns null only if it cannot be created. For example, an
     * existing 3 MB file with a valid last-log time is replaced by the path from createNewLogFile,
     * while a missing file just gets the current time stored as lastLogTime.
     */
    private File initLogFile(Context context) {
        String logFilePath = Config.getLogFilePath(context);
        File logFile = new File(logFilePath);
        if (logFile.exists()) {
            String lastLogTime = SpUtils.get4Sp(context, "lastLogTime", "");
            LogUtil.debug("last log time: " + lastLogTime);
            // The file exists but no time was ever stored, so the current time is recorded and the
            // file is kept.
            if (TextUtils.isEmpty(lastLogTime)) {
                SpUtils.save2Sp(context, "lastLogTime", "" + System.currentTimeMillis());
            } else {
                // Read as a float and compared with 2 * 1024 * 1024 = 2,097,152 bytes below.
                float size = logFile.length();
                if (!LogFileManager.isLogTimeValid(lastLogTime)) {
                    LogFileManager.clearLogs(context);
                    SpUtils.save2Sp(context, "lastLogTime", "" + System.currentTimeMillis());
                    // After clearLogs the path is resolved again from Config, so it may point to a
                    // file that now needs creating.
                    logFile = new File(Config.getLogFilePath(context));
                } else if (size > 1024
                        * 1024 * 2) {
                    String newLogFilePath = LogFileManager.createNewLogFile(context);
                    LogUtil.debug(logFile.getName() + " log file is full, changing log file to "
                            + newLogFilePath);
                    logFile = new File(newLogFilePath);
                }
            }

        } else {
            SpUtils.save2Sp(context, "lastLogTime", "" + System.currentTimeMillis());
        }
        if (!logFile.exists()) {
            try {
                // If creation fails, null is returned and startLogOutput starts no thread.
                logFile.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                logFile = null;
            }
        }
        return logFile;
    }

    private void startLogOutput(Context context) {
        // Restarts only when there is no thread or the previous one has ended, for example after
        // logcat could not be launched.
        if (logThread == null || !logThread.isAlive()) {
            if (context != null) {
                final File logFile = initLogFile(context);
                if (logFile != null) {
                    logThread = new Thread(new Runnable() {

                        // Kept in a field so a rollover done inside the loop carries over to later
                        // logcat restarts.
                        private File outputFile = logFile;

                        @Override
                        public void run() {

                            // Each pass launches logcat and copies lines until its stream ends or
                            // throws. It then releases everything and waits 10 seconds before the
                            // next pass, so the thread ends only through the return below.
                            while (true) {
                                InputStream inputStream = null;
                                FileOutputStream fileOutputStream = null;
                                InputStreamReader inputStreamReader = null;
                                BufferedReader bufferedReader = null;
                                Process logcatProcess = null;
                                try {
                                    // The *:S filter silences every other tag, so only entries
                                    // tagged auth.SDK.cmcc reach the file.
                                    String cmd = "logcat verbose auth.SDK.cmcc:* *:S";
                                    logcatProcess = excuteProcess(cmd);
                                    if (logcatProcess == null) {
                                        // Ends the thread; the next startLogOutput call sees it is
                                        // not alive and starts a fresh one.
                                        return;
                                    }

                                    inputStream = logcatProcess.getInputStream();

                                    // Append mode keeps what earlier passes and earlier runs
                                    // wrote.
                                    fileOutputStream = new FileOutputStream(outputFile, true);

                                    inputStreamReader = new InputStreamReader(inputStream);
                                    bufferedReader = new BufferedReader(inputStreamReader);
                                    String str = null;
                                    while ((str = bufferedReader.readLine()) != null) {
                                        String logStr = str + "\n";
                                        // switch to a new file once the current one exceeds 2 MB
                                        if (outputFile.length() > 1024 * 1024 * 2) {
                                            // The old stream is closed before switching, and the
                                            // new path comes from the enclosing instance's
                                            // mContext.
                                            closeQuietly(fileOutputStream);
                                            String newLogFilePath = LogFileManager
                                                    .createNewLogFile(mContext);
                                            outputFile = new File(newLogFilePath);
                                            LogUtil.debug("log file is full, changing log file to "
                                                    + newLogFilePath);
                                            fileOutputStream = new FileOutputStream(outputFile, true);
                                        }
                                        // Lines are encoded with the platform default charset.
                                        fileOutputStream.write(logStr.getBytes());
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                } finally {
                                    // Runs on normal end and on error alike. Destroying the logcat
                                    // process stops it from outliving this pass.
                                    closeQuietly(fileOutputStream);
                                    closeQuietly(inputStream);
                                    closeQuietly(bufferedReader);
                                    closeQuietly(inputStreamReader);
                                    if (logcatProcess != null) {
                                        logcatProcess.destroy();
                                    }
                                    try {
                                        // The pause stops a tight relaunch loop when logcat exits
                                        // at once.
                                        Thread.sleep(10000);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            }

                        }

                        // Close errors are printed and swallowed so cleanup of the remaining
                        // resources continues.
                        private void closeQuietly(Closeable closeable) {
                            if (closeable == null) {
                                return;
                            }
                            try {
                                closeable.close();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    });
                    // Daemon, so this endless loop does not keep the process from exiting.
                    logThread.setDaemon(true);
                    logThread.start();
                }
            }

        }
    }

    @Override
    public void changeAccount(String phoneNumber, TokenListener tokenListener) {
        // Like the forwarding methods that follow, this revives the copier, logs the call and
        // delegates to the static helper, which must already be set by init or the call throws
        // NullPointerException.
        startLogOutput(mContext);
        LogUtil.info("changAccount called.");
        helper.changeAccount(phoneNumber, tokenListener);
    }

    @Override
    public void changePassword(String phoneNumber, String oldPwd, String newPwd, String orientation,
            String appKey, TokenListener tokenListener) {
        startLogOutput(mContext);
        LogUtil.info("changePassword called.");
        helper.changePassword(phoneNumber, oldPwd, newPwd, orientation, appKey, tokenListener);
    }

    @Override
    public void checkNewVersion(TokenListener tokenListener) {
        startLogOutput(mContext);
        LogUtil.info("checkNewVersion called.");
        helper.checkNewVersion(tokenListener);
    }

    @Override
    public void checkSmsCode(String phoneNumber, String smsCode, String orientation,
            String appKey, String loginUrl, TokenListener tokenListener) {
        startLogOutput(mContext);
        LogUtil.info("checkSmsCode called.");
        helper.checkSmsCode(phoneNumber, smsCode, orientation, appKey, loginUrl, tokenListener);

    }

    @Override
    public void cleanSSO(TokenListener tokenListener) {
        startLogOutput(mContext);
        LogUtil.info("cleanSSO called.");
        helper.cleanSSO(tokenListener);
    }

    @Override
    public void dial(String mobile, String appId, String appKey, int mode, TokenListener listener) {
        startLogOutput(mContext);
        LogUtil.info("dial called.");
        helper.dial(mobile, appId, appKey, mode, listener);
    }

    @Override
    public void disableLog() {
        startLogOutput(mContext);
        LogUtil.info("disableLog called.");
        helper.disableLog();
    }

    @Override
    public void disableWapInWifi() {
        startLogOutput(mContext);
        LogUtil.info("disableWapInWifi called.");
        helper.disableWapInWifi();
    }

    @Override
    public void enableLog(boolean enable) {
        // Unlike the other methods, this does not restart the copier. It toggles local LogUtil
        // output before passing the flag to the delegate.
        LogUtil.info("enableLog called: " + enable);
        if (enable) {
            LogUtil.enableLog();
        } else {
            LogUtil.disableLog();
        }
        helper.enableLog(enable);
    }

    @Override
    public void getAccessToken(String phone, String appId, String appKey,
            String loginUrl, TokenListener tokenListener) {
        startLogOutput(mContext);
        LogUtil.info("getAccessToken called.");
        helper.getAccessToken(phone, appId, appKey, loginUrl, tokenListener);
    }

    @Override
    public void getAccessTokenByCondition(String phoneNumber,
            String virtualPhoneNumber,
            int condition,
            String appId,
            String appKey, TokenListener tokenListener) {
        startLogOutput(mContext);
        LogUtil.info("getAccessTokenByCondition called.");
        helper.getAccessTokenByCondition(phoneNumber, virtualPhoneNumber, condition, appId, appKey,
                tokenListener);
    }

    @Override
    public void getAccessTokenBySimId(String appId, String appKey, int simId,
            TokenListener tokenListener) {
        startLogOutput(mContext);
        LogUtil.info("getAccessTokenBySimId called.");
        helper.getAccessTokenBySimId(appId, appKey, simId, tokenListener);
    }

    @Override
    public void getAccountList(String appId, String appKey, TokenListener tokenListener) {
        startLogOutput(mContext);
        LogUtil.info("getAccountList called.");
        helper.getAccountList(appId, appKey, tokenListener);
    }

    @Override
    public void getAppPassword(String phone, String appId, String appKey, String loginUrl,
            TokenListener tokenListener) {
        startLogOutput(mContext);
        LogUtil.info("getAppPassword called.");
        helper.getAppPassword(phone, appId, appKey, loginUrl, tokenListener);
    }

    @Override
    public void getAppPasswordByCondition(String phone, String filterPhone, int condition,
            String appId, String appKey, TokenListener tokenListener) {
        startLogOutput(mContext);
        LogUtil.info("getAppPasswordByCondition called.");
        helper.getAppPasswordByCondition(phone, filterPhone, condition, appId, appKey, tokenListener);
    }

    @Override
    public void getAppPasswordBySimId(String appId, String appKey, int simId,
            TokenListener tokenListener) {
        startLogOutput(mContext);
        LogUtil.info("getAppPasswordBySimId called.");
        helper.getAppPasswordBySimId(appId, appKey, simId, tokenListener);
    }

    @Override
    public void getAppPasswordWithoutCache(String phoneNumber,
            String appId, String appKey, String loginUrl, TokenListener tokenListener) {
        startLogOutput(mContext);
        LogUtil.info("getAppPasswordWithoutCache called.");
        helper.getAppPasswordWithoutCache(phoneNumber, appId, appKey, loginUrl,
                tokenListener);
    }

    @Override
    public void getSimInfo(String appId, String appKey, TokenListener tokenListener) {
        startLogOutput(mContext);
        LogUtil.info("getSimInfo called.");
        helper.getSimInfo(appId, appKey, tokenListener);
    }

    @Override
    public void getSmsCode(String phoneNumber, String appId, String appKey, String loginUrl,
            TokenListener tokenListener) {
        startLogOutput(mContext);
        LogUtil.info("getSmsCode called.");
        helper.getSmsCode(phoneNumber, appId, appKey, loginUrl, tokenListener);
    }

    @Override
    public synchronized void init(Context application) {
        startLogOutput(application);
        if (helper == null) {
            helper = AuthHelperFactory.create(application);
        } else {
            LogUtil.info("helper already inited...");
        }
    }

    @Override
    public void registerForRandom(String phoneNumber, String orientation,
            String appId, String appKey, String loginUrl, TokenListener tokenListener) {
        startLogOutput(mContext);
        LogUtil.info("registerUser called.");
        helper.registerForRandom(phoneNumber, orientation, appId, appKey, loginUrl, tokenListener);
    }

    @Override
    public void registerUser(String phoneNumber, String orientation,
            String appId, String appKey, String loginUrl, TokenListener tokenListener) {
        startLogOutput(mContext);
        LogUtil.info("registerUser called.");
        helper.registerUser(phoneNumber, orientation, appId, appKey, loginUrl, tokenListener);
    }

    @Override
    public void resetPassword(String phoneNumber, String orientation,
            String newPassword, String appId, String appKey, TokenListener tokenListener) {
        startLogOutput(mContext);
        LogUtil.info("resetPassword called.");
        helper.resetPassword(phoneNumber, orientation, newPassword, appId, appKey, tokenListener);
    }

    @Override
    public void resetPwdForRandom(String phoneNumber, String smsCode,
            String orientation, String appId, String appKey, TokenListener tokenListener) {
        startLogOutput(mContext);
        LogUtil.info("resetPwdForRandom called.");
        helper.resetPwdForRandom(phoneNumber, smsCode, orientation, appId, appKey, tokenListener);
    }

    @Override
    public void selectSimLogin(int mobile, long id, TokenListener listener) {
        startLogOutput(mContext);
        LogUtil.info("selectSimLogin called.");
        helper.selectSimLogin(mobile, id, listener);
    }

    @Override
    public void sendMessage(String smsCode, String phoneNumber, String appId,
            String appKey, int mode, TokenListener listener) {
        startLogOutput(mContext);
        LogUtil.info("sendMessage called.");
        helper.sendMessage(smsCode, phoneNumber, appId, appKey, mode, listener);
    }

    @Override
    public void setConnectUrl(String loginUrl, String newConnectAddr) {
        startLogOutput(mContext);
        LogUtil.info("setConnectUrl called.");
        helper.setConnectUrl(loginUrl, newConnectAddr);

    }

    @Override
    public void setDefaultUI(boolean isDefaultUI) {
        startLogOutput(mContext);
        LogUtil.info("isDefaultUI = " + isDefaultUI);
        // Always forwards false; the argument is only written to the log.
        helper.setDefaultUI(false);
    }

}
