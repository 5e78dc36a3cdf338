package com.erp.orders.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.AsyncTask;

import com.erp.orders.OrdersApplication;
import com.erp.orders.controller.SettingsManager;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import scanner.BarcodeInputListener;
import stubs.camera.TelnetCamera;

/** The network camera gets its symbology script over telnet, and the codes it reads come back as lines. */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class)
public class CameraConfigTaskTest {
    private TelnetCamera camera;

    @Before
    public void start() throws Exception {
        camera = TelnetCamera.start(23);
        new SettingsManager().loadSettings();
        new SettingsManager().setTelnetCameraIp("127.0.0.1");
    }

    @After
    public void stop() throws Exception {
        camera.stop();
    }

    private static void waitFor(java.util.function.BooleanSupplier done) {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            try { Thread.sleep(50); } catch (InterruptedException ignored) { }
        }
    }

    @Test
    public void scriptIsSentAndScannedCodesComeBack() {
        List<String> lines = new CopyOnWriteArrayList<>();
        List<String> results = new CopyOnWriteArrayList<>();
        CameraConfigTask task = new CameraConfigTask(new BarcodeInputListener() {
            @Override
            public void onProgress(String line) {
                lines.add(line);
            }

            @Override
            public void onFinished(String result) {
                results.add(result);
            }
        });
        task.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

        waitFor(() -> camera.connections() == 2 && camera.commands().contains("SET SYMBOL.UPC-EAN ON"));
        assertTrue(camera.commands().contains("GET DEVICE.LOG"));
        assertTrue(camera.commands().contains("SET DOTCODE.MINIMUM-ROWS 5"));

        camera.scan("29ITEM1002");
        waitFor(() -> lines.contains("29ITEM1002"));
        assertTrue(lines.contains("29ITEM1002"));

        // The camera closing its side ends the task.
        try { camera.stop(); } catch (Exception ignored) { }
        waitFor(() -> !results.isEmpty());
        assertEquals("OK", results.get(0));
    }
}
