package com.evrerel.ercs.yqx;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import backend.Backend;
import backend.MailHost;

/**
 * The start command (README): starts the backend stand-in, gives the device a ready SIM with the
 * number -Dstart.sim if set, starts the app from its launcher, runs
 * the steps of -Dstart.steps (or of the file -Dstart.script) and writes PNG screenshots and the
 * visible texts into -Dstart.out (default target/start). Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStart {
    @Test
    public void start() throws Exception {
        Backend backend = Backend.start(0);
        MailHost mailHost = MailHost.start(backend.state);
        try {
            AppDriver.useBackend(backend);
            AppDriver.useMailHost(mailHost);
            File out = new File(prop("start.out", "target/start"));
            // the person allows what the app asks for (location, phone state, contacts)
            android.app.Application app = RuntimeEnvironment.getApplication();
            shadowOf(app).grantPermissions(app.getPackageManager()
                    .getPackageInfo(app.getPackageName(), android.content.pm.PackageManager.GET_PERMISSIONS).requestedPermissions);
            String sim = prop("start.sim", "");
            if (!sim.isEmpty()) {
                TelephonyManager tm = (TelephonyManager) RuntimeEnvironment.getApplication().getSystemService(Context.TELEPHONY_SERVICE);
                shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
                shadowOf(tm).setLine1Number(sim);
            }
            AppDriver driver = new AppDriver().launch();
            driver.report(out, "start");
            String steps = prop("start.steps", "");
            String script = prop("start.script", "");
            if (!script.isEmpty()) {
                steps = new String(Files.readAllBytes(new File(script).toPath()), StandardCharsets.UTF_8);
            }
            driver.run(steps, out);
            driver.report(out, "end");
            System.out.println("start: wrote " + out.getAbsolutePath() + "/{start,end}.{png,txt}");
        } finally {
            mailHost.stop();
            backend.stop();
        }
    }

    private static String prop(String key, String def) {
        String v = System.getProperty(key);
        return v == null || v.isEmpty() || v.startsWith("${") ? def : v;
    }
}
