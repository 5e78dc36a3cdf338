package com.erp.orders;

import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Environment;
import android.os.Looper;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.lifecycle.ViewModelProvider;

import com.erp.orders.activities.CustomerMainActivity;
import com.erp.orders.controller.SettingsManager;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import database.OrdersDatabase;
import stubs.keystore.AndroidKeyStoreProvider;

/**
 * Test helper: the app's start behind its gates (permissions granted as a user would, the state that the licence
 * activation and the salesman sign-in leave, set through SettingsManager), and following the screens it opens.
 * Test classes that use it run with {@code @Config(shadows = PlayServicesShadow.class)}.
 */
public final class FromTheStart {
    private FromTheStart() {
    }

    public static CustomerMainActivity mainScreen() {
        host();
        freshMessageBars();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.BLUETOOTH_SCAN, Manifest.permission.BLUETOOTH_CONNECT);
        SettingsManager settings = new SettingsManager();
        settings.setSalesman(7);
        settings.setPrsnName("Γιώργος");
        settings.setResult("ok");
        settings.setDeviceName("Συσκευή 1");
        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setClassName(RuntimeEnvironment.getApplication(), CustomerMainActivity.class.getName());
        CustomerMainActivity main = Robolectric.buildActivity(CustomerMainActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /**
     * The device's part that Robolectric lacks: its key store (stubs.keystore, for the app's encrypted preferences)
     * and its external storage, mounted.
     */
    public static void host() {
        AndroidKeyStoreProvider.install();
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /**
     * The message bars' manager is a static that outlives a test, while the clock's messages do not: a bar that the
     * last test left showing never times out, and the next bar waits behind it, held only weakly (lost to the
     * garbage collector). Each test has its own manager.
     */
    public static void freshMessageBars() {
        try {
            Field instance = Class.forName("com.google.android.material.snackbar.SnackbarManager")
                    .getDeclaredField("snackbarManager");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Picks a drawer item of the main screen, as a user's tap does. */
    public static void drawer(CustomerMainActivity main, int itemId) {
        NavigationView nav = main.findViewById(R.id.nav_view);
        MenuItem item = nav.getMenu().findItem(itemId);
        assertNotNull("drawer item " + itemId, item);
        main.onNavigationItemSelected(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Starts the screen that {@code from} asked for last, with its intent, and returns it. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from, Class<T> expected) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("no screen started by " + from.getClass().getSimpleName(), intent);
        while (intent != null && !expected.getName().equals(intent.getComponent().getClassName())) {
            intent = shadowOf(from).getNextStartedActivity();
        }
        assertNotNull(expected.getSimpleName() + " not started", intent);
        T activity = Robolectric.buildActivity(expected, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** A fresh database for the test, once the app's start has opened its own in the background. */
    public static void freshDatabase() {
        java.util.concurrent.ForkJoinPool.commonPool().awaitQuiescence(10, java.util.concurrent.TimeUnit.SECONDS);
        OrdersDatabase.instance = null;
    }

    /** lifecycle's AndroidViewModelFactory keeps the first test's Application in a static: each test has its own. */
    public static void freshViewModelFactory() throws Exception {
        Field instance = ViewModelProvider.AndroidViewModelFactory.class.getDeclaredField("sInstance");
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** A temp copy of stubs/data/sync-data.json with the tables of {@code tables} (a JSON object: table name to rows) added. */
    public static Path syncData(String tables) throws Exception {
        JsonObject data = JsonParser.parseString(Files.readString(Paths.get("stubs/data/sync-data.json"))).getAsJsonObject();
        JsonParser.parseString(tables).getAsJsonObject().entrySet().forEach(e -> data.getAsJsonObject("tables").add(e.getKey(), e.getValue()));
        Path file = Files.createTempFile("sync-data", ".json");
        Files.writeString(file, data.toString());
        return file;
    }

    /** The first column of the query's first row, from the app's database. */
    public static int count(String sql, String... args) {
        try (Cursor c = OrdersDatabase.getInstance().awaitInstance().rawQuery(sql, args)) {
            c.moveToFirst();
            return c.getInt(0);
        } finally {
            OrdersDatabase.getInstance().close();
        }
    }

    /**
     * Runs the clock on until a message bar still showing has gone: the next one would wait behind it, and the bar
     * library holds a waiting one only weakly, so it can be lost to the garbage collector.
     */
    public static void messagesGone() {
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(4));
    }

    /**
     * Whether a text view on the screen (a message bar included) shows {@code text} within 10 s: a message bar waits
     * its turn behind one still showing (one at a time), so the clock is run on.
     */
    public static boolean shows(Activity activity, String text) {
        for (int i = 0; i < 100; i++) {
            if (shows(activity.getWindow().getDecorView(), text)) return true;
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        return false;
    }

    /** Whether {@code view} or a view in it is a text view showing {@code text}. */
    public static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) return true;
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }
}
