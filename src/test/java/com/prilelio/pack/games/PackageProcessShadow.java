package com.prilelio.pack.games;

import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowProcess;

/**
 * The device's part of the app start. Android runs the app in a process named after its package,
 * and KingsApplication looks for that name in /proc/&lt;pid&gt;/cmdline before it starts the ad
 * SDK. The JVM that hosts Robolectric is no such process, so one is started here (an idle cat
 * whose argv[0] is the package name) and myPid answers its pid. It ends with the JVM, when its
 * input closes.
 */
@Implements(android.os.Process.class)
public class PackageProcessShadow extends ShadowProcess {
    private static java.lang.Process packageProcess;

    @Implementation
    protected static synchronized int myPid() {
        if (packageProcess == null) {
            try {
                packageProcess = new ProcessBuilder("bash", "-c", "exec -a com.prilelio.pack.games cat").start();
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
        return (int) packageProcess.pid();
    }
}
