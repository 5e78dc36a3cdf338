/*
 * One test method walks the app from the launcher through the permissions screen, two licence
 * logins and the salesman sign-in. Private helpers do the shared work: open builds each started
 * activity from its intent and records it with show. show prints the visible texts gathered by
 * collect and saves a numbered PNG; waitFor polls a condition between main-looper idles;
 * dialogButton and showRefusal read the latest AlertDialog. Fields carry state across the steps:
 * the server to stop afterwards, the screenshot counter and the dialog last recorded.
 */
package com.erp.orders;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.startup.InitializationProvider;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.function.BooleanSupplier;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import stubs.syncserver.SyncServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command (not part of the test run): starts the sync-server stand-in, creates the real
 * OrdersApplication under Robolectric, starts the launcher through the manifest's MAIN/LAUNCHER intent and
 * follows the screens the app's own code opens, printing what each shows and saving a PNG of each under
 * target/screens/. Like a user, it grants the runtime permissions the app asks for and types into the
 * sign-in fields the credentials of the stand-in's data file (stubs/data/sync-data.json). The device has
 * Google Play services (PlayServicesShadow), a key store and mounted storage (FromTheStart.host). The licence stand-in refuses: the start ends at the refusal.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = OrdersApplication.class, shadows = PlayServicesShadow.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTry {
    private final List<ActivityController<? extends Activity>> started = new ArrayList<>();
    private SyncServer server;
    /**
     * Screenshot counter; show increments it before use, so the first file is numbered 01.
     */
    private int shot;
    /**
     * The last dialog recorded; open skips it so that a dialog left over from an earlier step is
     * not saved twice.
     */
    private Dialog lastDialog;

    @After
    public void stop() {
        // The null check covers a failure before SyncServer.start returned.
        if (server != null) server.stop();
    }

    @Test
    public void start() throws Exception {
        server = SyncServer.start(0, Paths.get("stubs/data/sync-data.json"));
        System.setProperty("orders.baseUrl", server.baseUrl());
        FromTheStart.host();
        // Credentials come from the same file the server was started with, taking the first user
        // and the first salesman, so the typed sign-ins match its data.
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get("stubs/data/sync-data.json")), "UTF-8")).getAsJsonObject();
        JsonObject user = data.getAsJsonArray("users").get(0).getAsJsonObject();
        JsonObject salesman = data.getAsJsonArray("salesmen").get(0).getAsJsonObject();
        // Robolectric does not start manifest content providers on its own. So the
        // androidx.startup provider is set up here, under the app's authority, to run its
        // initializers.
        Robolectric.setupContentProvider(InitializationProvider.class, "com.erp.orders.androidx-startup");

        Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // The first activity matching the launcher filter is taken and its class is set
        // explicitly, because open loads the class from the intent's component.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launch, 0).get(0);
        launch.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        Activity main = open(launch).get();

        // 1. The permissions screen asks; the user says OK and grants what the system then asks for.
        Intent permIntent = shadowOf(main).getNextStartedActivity();
        Activity perm = open(permIntent).get();
        click(dialogButton(DialogInterface.BUTTON_POSITIVE));
        ShadowActivity.PermissionsRequest request = shadowOf(perm).getLastRequestedPermission();
        System.out.println("== the system asks for " + Arrays.toString(request.requestedPermissions) + ": the user allows");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // The all-zero result array equals PERMISSION_GRANTED for every requested permission.
        perm.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[request.requestedPermissions.length]);
        // The result is handed back to the launcher by hand, because separately built controllers
        // do not pass it themselves.
        shadowOf(main).receiveResult(permIntent, shadowOf(perm).getResultCode(), shadowOf(perm).getResultIntent());
        idle();

        // 2. The launcher restarts itself; the start-up check opens the device licence login.
        ActivityController<? extends Activity> mainController = open(shadowOf(main).getNextStartedActivity());
        // The controller is kept so that step 3 can pause and resume the launcher.
        main = mainController.get();
        licenceLogin(main, user);

        // 3. The salesman sign-in. On a clean device no salesman key is stored yet (the settings download
        // after a licensed sync stores it), so the launcher's check (SavedObjectsSupplier mode 3) let the
        // start go on without it; the try opens it as the launcher's onResume does (request 993).
        System.out.println("== the salesman sign-in (as CustomerMainActivity.onResume opens it, request 993)");
        // Request code 993 lets receiveResult below reach the launcher's onActivityResult under
        // that code.
        main.startActivityForResult(new Intent(main, com.erp.orders.activities.AuthActivity.class), 993);
        Intent authIntent = shadowOf(main).getNextStartedActivity();
        com.erp.orders.activities.AuthActivity auth = (com.erp.orders.activities.AuthActivity) open(authIntent).get();
        // Typing waits until btOk has a click listener, polling for up to 15 s.
        waitFor(() -> auth.binding.btOk.hasOnClickListeners());
        auth.binding.radioSecondary.setChecked(true);
        auth.binding.etUsername.setText(salesman.get("username").getAsString());
        // Appending 0 makes the password wrong, so the first try must end at the refusal dialog.
        auth.binding.etPassword.setText(salesman.get("password").getAsString() + "0");
        show("AuthActivity (typed, wrong password)", auth.getWindow().getDecorView());
        click(auth.binding.btOk);
        showRefusal("AuthActivity refusal");
        // The refusal is dismissed before the retry so that it no longer counts as showing in
        // later waits.
        ShadowDialog.getLatestDialog().dismiss();
        auth.binding.etPassword.setText(salesman.get("password").getAsString());
        click(auth.binding.btOk);
        waitFor(auth::isFinishing);
        System.out.println("== signed in as " + new com.erp.orders.controller.SettingsManager().getPrsnName());
        shadowOf(main).receiveResult(authIntent, shadowOf(auth).getResultCode(), shadowOf(auth).getResultIntent());
        // pause().resume() runs the launcher's onPause and onResume again after the sign-in
        // result.
        mainController.pause().resume();
        idle();
        show("CustomerMainActivity", main.getWindow().getDecorView());

        // 4. Back on the launcher, the start-up check again ends at the licence login, refused again.
        licenceLogin(main, user);
    }

    /**
     * Casts the screen the launcher last started to SplashActivity and waits for the OK button's
     * listener. It checks radioPrimary, types the user's email and password, taps OK and waits for
     * the refusal. A different screen fails the cast.
     */
    private void licenceLogin(Activity main, JsonObject user) throws Exception {
        com.erp.orders.activities.SplashActivity splash =
                (com.erp.orders.activities.SplashActivity) open(shadowOf(main).getNextStartedActivity()).get();
        View proceed = splash.findViewById(R.id.okButton);
        waitFor(proceed::hasOnClickListeners);
        splash.radioPrimary.setChecked(true);
        splash.usernameField.setText(user.get("email").getAsString());
        splash.passwordField.setText(user.get("password").getAsString());
        show("SplashActivity (typed)", splash.getWindow().getDecorView());
        click(proceed);
        showRefusal("SplashActivity refusal");
    }

    private void showRefusal(String title) throws Exception {
        // A visible negative button marks the answer dialog as up; both calls return null while no
        // AlertDialog is showing.
        waitFor(() -> dialogButton(DialogInterface.BUTTON_NEGATIVE) != null
                && dialogButton(DialogInterface.BUTTON_NEGATIVE).getVisibility() == View.VISIBLE);
        lastDialog = ShadowDialog.getLatestDialog();
        show(title, lastDialog.getWindow().getDecorView());
    }

    private static View dialogButton(int which) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog instanceof AlertDialog && dialog.isShowing() ? ((AlertDialog) dialog).getButton(which) : null;
    }

    private static void click(View view) {
        view.performClick();
        idle();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // At most 150 polls, 100 ms apart, so about 15 s. Each idle runs pending main-thread work,
        // which Robolectric's paused looper runs only when told.
        for (int i = 0; i < 150 && !condition.getAsBoolean(); i++) {
            Thread.sleep(100);
            idle();
        }
        // The condition is checked once more after the loop, so one met on the last idle still
        // passes.
        if (!condition.getAsBoolean()) throw new AssertionError("the app did not get there");
    }

    private ActivityController<? extends Activity> open(Intent intent) throws Exception {
        @SuppressWarnings("unchecked")
        Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, post-create, resume and visible.
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(cls, intent).setup();
        started.add(controller);
        idle();
        Activity activity = controller.get();
        show(activity.getClass().getSimpleName(), activity.getWindow().getDecorView());
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing() && dialog != lastDialog) {
            show(activity.getClass().getSimpleName() + " dialog", dialog.getWindow().getDecorView());
            lastDialog = dialog;
        }
        return controller;
    }

    private void show(String title, View root) throws Exception {
        System.out.println("== " + title);
        List<String> texts = new ArrayList<>();
        collect(root, texts);
        for (String text : texts) System.out.println("   " + text);
        // A root not yet laid out has zero size: its texts are still printed, but no PNG is
        // written and shot stays unchanged.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File dir = new File("target/screens");
            dir.mkdirs();
            // For example, the third shot titled "SplashActivity refusal" becomes
            // 03-SplashActivity-refusal.png.
            File file = new File(dir, String.format("%02d-%s.png", ++shot, title.replace(' ', '-')));
            try (FileOutputStream out = new FileOutputStream(file)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("   [" + file + "]");
        }
    }

    private static void collect(View view, List<String> texts) {
        // Views that are not VISIBLE, and everything under them, are skipped.
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            CharSequence hint = ((TextView) view).getHint();
            // The hint, in parentheses, is listed only when the text is empty, so untyped fields
            // still show what they ask for.
            if (text != null && text.length() > 0) texts.add(text.toString());
            else if (hint != null && hint.length() > 0) texts.add("(" + hint + ")");
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            // Children are visited in order, depth first, so texts come out in view-tree order.
            for (int i = 0; i < group.getChildCount(); i++) collect(group.getChildAt(i), texts);
        }
    }
}
