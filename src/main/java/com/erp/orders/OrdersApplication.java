/*
 * Initialises process-wide state when the app starts. It registers itself as a process lifecycle
 * observer, stores the application context statically and runs a root check off the main thread.
 * It posts CleanupTask to the main handler when a debugger or an emulator-like device is detected.
 * It then creates the shared OrdersDatabase instance once, loads settings and starts CRM
 * initialisation, with TaskRunner chained after it. The two AppStartMetrics calls bracket the
 * whole of onCreate, and each ON_STOP of the process lifecycle saves the current crm through
 * OrdersHelper using the static context.
 */
package com.erp.orders;

import app.checks.CheckBase;
import app.checks.CheckTask;
import app.checks.CleanupTask;
import app.checks.MtrlInsertAction;

import app.tasks.TaskRunner;

import database.OrdersDatabase;

import android.content.Context;
import android.os.Build;
import android.os.Debug;
import android.os.Handler;
import android.os.Looper;
import android.telephony.TelephonyManager;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.lifecycle.ProcessLifecycleOwner;

import com.erp.orders.activities.FilterPredicate;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.controller.SoactionController;
import com.erp.orders.entity.Crm;
import com.erp.orders.entity.Settings;
import com.erp.orders.misc.OrdersHelper;

import com.scottyab.rootbeer.RootBeer;

import io.sentry.android.core.performance.AppStartMetrics;

import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CompletableFuture;

public class OrdersApplication extends CheckBase implements LifecycleObserver {
    public Crm crm;
    public Settings settings;
    public boolean inForeground;

    public boolean emulatorChecked;
    public boolean syncInProgress;
    public boolean silentMode;
    public boolean inVisit;
    public boolean skipResume;
    public boolean debugMode;
    /**
     * Assigned in onCreate, so it is null until the application object has been created;
     * appIsInBackground reads it.
     */
    public static Context appContext;
    /**
     * Bound to the main looper when the class loads, so every Runnable posted to it, such as
     * CleanupTask, runs on the UI thread.
     */
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());

    @Override
    public final void onCreate() {
        // App start timing for Sentry performance monitoring
        AppStartMetrics.onApplicationCreate(this);
        // Called after onApplicationCreate so the superclass start-up work falls inside the
        // measured start window.
        super.onCreate();
        // ProcessLifecycleOwner delivers ON_START and ON_STOP for the app as a whole, not per
        // activity, to the annotated methods below.
        ProcessLifecycleOwner.get().getLifecycle().addObserver(this);
        appContext = getApplicationContext();

        inForeground = false;
        RootBeer rootBeer = new RootBeer(this);

        // supplyAsync runs CheckTask on the common ForkJoinPool, and MtrlInsertAction then
        // receives its result; onCreate does not wait, so the rest of start-up runs alongside the
        // check.
        CompletableFuture
                .supplyAsync(new CheckTask(rootBeer, 0))
                .thenAccept(new MtrlInsertAction(this, 0));

        if (Debug.isDebuggerConnected() || Debug.waitingForDebugger()) {
            // Posting defers CleanupTask until after onCreate returns, since onCreate itself runs
            // on the main thread. This post is independent of the emulator checks below, so a
            // debugged emulator gets CleanupTask posted twice.
            mainHandler.post(new CleanupTask(this));
        }

        // Runs the cleanup task when the device looks like an emulator
        String fingerprint = Build.FINGERPRINT;
        // The paths are checked only if every Build test before them is false, because ||
        // short-circuits; each path is given to FilterPredicate(7), and the first match stops the
        // stream.
        List<String> emuPaths = Arrays.asList(
                "/dev/socket/qemu_pipe",
                "/dev/qemu_pipe",
                "/dev/socket/qemud",
                "/system/lib/libc_malloc_debug_qemu.so",
                "/sys/qemu_trace",
                "/dev/socket/genyd",
                "/dev/socket/baseband_genyd",
                "ueventd.android_x86.rc",
                "x86.prop",
                "ueventd.ttVM_x86.rc",
                "init.ttVM_x86.rc",
                "fstab.ttVM_x86",
                "fstab.vbox86",
                "init.vbox86.rc",
                "ueventd.vbox86.rc",
                "fstab.andy",
                "ueventd.andy.rc",
                "fstab.nox",
                "init.nox.rc",
                "ueventd.nox.rc"
        );
        // A single match is enough, for example HARDWARE equal to goldfish alone; BRAND starting
        // with generic counts only if DEVICE also starts with generic.
        if (fingerprint.startsWith("generic")
                || fingerprint.toLowerCase().contains("vbox")
                || fingerprint.toLowerCase().contains("test-keys")
                || Build.MODEL.contains("Emulator")
                || Build.MODEL.contains("Android SDK built for x86")
                || Build.MODEL.contains("google_sdk")
                || Build.MODEL.toLowerCase().contains("droid4x")
                || Build.MANUFACTURER.contains("Genymotion")
                || Build.HARDWARE.equals("goldfish")
                || Build.HARDWARE.equals("vbox86")
                || Build.HARDWARE.toLowerCase().contains("nox")
                || Build.BOARD.toLowerCase().contains("nox")
                || Build.BOOTLOADER.toLowerCase().contains("nox")
                || Build.PRODUCT.equals("google_sdk")
                || Build.PRODUCT.equals("sdk_google")
                || Build.PRODUCT.equals("sdk")
                || Build.PRODUCT.equals("sdk_x86")
                || Build.PRODUCT.equals("vbox86p")
                || Build.PRODUCT.equals("emulator")
                || Build.PRODUCT.equals("simulator")
                || Build.PRODUCT.toLowerCase().contains("nox")
                || Build.SERIAL.toLowerCase().contains("nox")
                || (Build.BRAND.startsWith("generic") && Build.DEVICE.startsWith("generic"))
                || emuPaths.stream().anyMatch(new FilterPredicate(7))) {
            mainHandler.post(new CleanupTask(this));
        } else {
            // Reached only when no Build or path test matched; the two checks in this branch post
            // CleanupTask at most once between them.
            TelephonyManager telephonyManager = (TelephonyManager)
                    this.getSystemService(Context.TELEPHONY_SERVICE);
            // A missing TelephonyManager gives an empty name, which never equals the string tested
            // next.
            String networkOperatorName = telephonyManager != null ? telephonyManager.getNetworkOperatorName() : "";

            if ("Android".equals(networkOperatorName)) {
                mainHandler.post(new CleanupTask(this));
            } else {
                String property = System.getProperty("os.arch");
                // A null os.arch also counts; otherwise substrings are matched, so x86_64 matches
                // through x86.
                if (property == null
                        || property.contains("x86")
                        || property.contains("i686")
                        || property.contains("amd64")) {
                    mainHandler.post(new CleanupTask(this));
                }
            }
        }

        // The null check and the assignment run under the class lock, so two threads entering this
        // block can't both create an instance, and an existing instance is kept.
        synchronized (OrdersDatabase.class) {
            if (OrdersDatabase.instance == null) {
                OrdersDatabase.instance = new OrdersDatabase(this);
            }
        }

        // The settings snapshot that every SettingsManager getter reads, initCrm first.
        new SettingsManager().loadSettings();
        // TaskRunner(this, 14) is chained to the stage returned by initCrm and runs after it;
        // onCreate returns without waiting.
        new SoactionController(this).initCrm().thenRun(new TaskRunner(this, 14));

        // Closes the window opened by onApplicationCreate, so it has to remain the last call in
        // onCreate.
        AppStartMetrics.onApplicationPostCreate(this);
    }

    public boolean getDebugMode() {
        return debugMode;
    }

    public Crm getCrm() {
        return crm;
    }

    public Settings getSettings() {
        return settings;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    public void appIsInForeground() {
    }

    /**
     * Runs each time the whole app moves to the background, writing the crm field through the
     * static appContext set in onCreate.
     */
    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    public void appIsInBackground() {
        OrdersHelper.saveCrm(appContext, this.crm);
    }

}
