/*
 * Runs one stored JavaScript program with Rhino and gives it access to the app. Loading reads the
 * script column of the first jsscript row, compiles it in interpreted mode and binds this engine
 * into the global scope as x, so scripts can call its public methods and bean getters.
 * runJavascript re-executes the compiled script in that shared scope and then calls the named
 * function. UI work is posted to a main-thread handler, and error and exception stop a script by
 * throwing a marker exception.
 */
package com.erp.orders.misc;

import android.content.Intent;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.erp.orders.OrdersApplication;
import com.erp.orders.R;
import com.erp.orders.activities.DialogActivity;
import com.erp.orders.activities.MyWebBrowser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;

import org.mozilla.javascript.Context;
import org.mozilla.javascript.Function;
import org.mozilla.javascript.Script;
import org.mozilla.javascript.Scriptable;
import org.mozilla.javascript.ScriptableObject;
import org.mozilla.javascript.annotations.JSGetter;

import app.checks.CleanupTask;
import database.OrdersDatabase;

public class MyJavascriptEngine {
    /**
     * Bound to the main looper, so every posted toast, dialog, sound or activity launch runs on
     * the UI thread, whatever thread the script runs on.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());
    private String currentScriptHash;
    private Script compiledScript;
    private Scriptable scope;
    private Context rhino;

    /**
     * Construction already reads the database and compiles the script, so the engine is ready
     * before its first call.
     */
    private MyJavascriptEngine() {
        forceReload();
    }

    // Creates an engine; the argument is ignored.
    public MyJavascriptEngine(int i) {
        this();
    }

    public static MyJavascriptEngine getInstance() {
        return JsEngineHolder.engine;
    }

    /**
     * Delayed by 500 ms, as are playSound, vibrate and exception; alert, error, warning and toast
     * are posted at once.
     */
    public void openUrl(String url) {
        handler.postDelayed(new JsCallRunnable(url, 0), 500);
    }

    public void playSound() {
        handler.postDelayed(new CleanupTask(5), 500);
    }

    private void showAlert(String title, String message) {
        handler.post(() -> showDialogAlert(title, message));
    }

    @Deprecated(forRemoval = true)
    public void alert(String value) {
        handler.post(new JsCallRunnable(value, 2));
    }

    /**
     * The runnable is posted only for a non-empty message, but the throw always happens, so a
     * script that calls error stops either way.
     */
    public void error(String value) throws Exception {
        if (!TextUtils.isEmpty(value))
            handler.post(new JsCallRunnable(value, 3));
        throw new Exception("MY_JS_EXCEPTION");
    }

    public void warning(String value) {
        handler.post(new EngineCallRunnable(this, value, 1));
    }

    public void exception(String value) throws Exception {
        if (!TextUtils.isEmpty(value))
            handler.postDelayed(new EngineCallRunnable(this, value, 0), 500);
        throw new Exception("MY_JS_EXCEPTION");
    }

    public void toast(String value) {
        handler.post(new JsCallRunnable(value, 1));
    }

    /**
     * Runs 500 ms later on the main thread; a failure to get or use the vibrator is only printed.
     */
    public void vibrate(final int milliseconds) {
        handler.postDelayed(() -> {
            try {
                Vibrator vb = (Vibrator) OrdersApplication.appContext.getSystemService(android.content.Context.VIBRATOR_SERVICE);
                vb.vibrate(milliseconds);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }, 500);
    }

    /**
     * Executes the statement on the database singleton and releases it in finally, even when the
     * query throws.
     */
    public void runSql(String query) {
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        try {
            db.executeRawQuery(query);
        } finally {
            OrdersDatabase.getInstance().close();
        }
    }

    /**
     * Builds one map per row, in cursor order, from column name to text value, and a null cursor
     * gives an empty list. For example, a row with id 5 and name A yields {id: "5", name: "A"},
     * and a column that can't be read as text is stored as "0" so the row is still returned.
     */
    public List<HashMap<String, String>> getSqlDataset(String query) {
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        List<HashMap<String, String>> result = new ArrayList<>();
        try {
            Cursor cursor = db.db.rawQuery(query, null);
            HashMap<String, String> map;
            if (cursor != null) {
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    map = new HashMap<>();
                    for (int i = 0; i < cursor.getColumnCount(); i++) {
                        try {
                            map.put(cursor.getColumnName(i), cursor.getString(i));
                        } catch (Exception e) {
                            map.put(cursor.getColumnName(i), "0");
                        }
                    }
                    result.add(map);
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } finally {
            OrdersDatabase.getInstance().close();
        }
        return result;
    }

    @SuppressWarnings("unused")
    @JSGetter
    public Object getSale() {
        OrdersApplication ordersApplication = (OrdersApplication) OrdersApplication.appContext;
        return ordersApplication.crm.getSale();
    }

    @SuppressWarnings("unused")
    @JSGetter
    public Object getCustomer() {
        OrdersApplication ordersApplication = (OrdersApplication) OrdersApplication.appContext;
        return ordersApplication.crm.getCustomer();
    }

    @SuppressWarnings("unused")
    @JSGetter
    public Object getReceipt() {
        OrdersApplication ordersApplication = (OrdersApplication) OrdersApplication.appContext;
        return ordersApplication.crm.getReceipt();
    }

    @SuppressWarnings("unused")
    @JSGetter
    public Object getCrm() {
        OrdersApplication ordersApplication = (OrdersApplication) OrdersApplication.appContext;
        return ordersApplication.crm;
    }

    @SuppressWarnings("unused")
    @JSGetter
    public Object getCurrent() {
        OrdersApplication ordersApplication = (OrdersApplication) OrdersApplication.appContext;
        return ordersApplication.crm.getSale().getCurrent();
    }

    // Helpers
    public static void showErrorToast(final String message) {
        DialogUtils.showToast(Toast.LENGTH_LONG, OrdersApplication.appContext, message);
    }

    public static void showAlertMessage(final String message) {
        DialogUtils.showToast(Toast.LENGTH_LONG, OrdersApplication.appContext, message);
    }

    public static void showToastMessage(final String message) {
        DialogUtils.showToast(Toast.LENGTH_LONG, OrdersApplication.appContext, message);
    }

    /**
     * Started from the application context rather than an activity, so FLAG_ACTIVITY_NEW_TASK is
     * required; the title and message travel as extras.
     */
    public static void showDialogAlert(final String title, final String message) {
        final Bundle bundle = new Bundle(2);
        bundle.putString("title", title);
        bundle.putString("message", message);
        final Intent intent = new Intent(OrdersApplication.appContext, DialogActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        OrdersApplication.appContext.startActivity(intent);
    }

    /**
     * Plays the short beep on the music stream; any failure, such as create returning a null
     * player, is printed and ignored.
     */
    public static void playNotificationSound() {
        try {
            MediaPlayer media = MediaPlayer.create(OrdersApplication.appContext, R.raw.beep_short);
            media.setAudioStreamType(AudioManager.STREAM_MUSIC);
            media.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void launchBrowser(final String url) {
        final Intent intent = new Intent(OrdersApplication.appContext, MyWebBrowser.class);
        final Bundle bundle = new Bundle();
        bundle.putString("url", url);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtras(bundle);
        OrdersApplication.appContext.startActivity(intent);
    }

    /**
     * Shows the message in the dialog activity with an empty title, while postException uses a
     * fixed error title.
     */
    public static void postWarning(final MyJavascriptEngine instance, String message) {
        instance.showAlert("", message);
    }

    public static void postException(final MyJavascriptEngine instance, String message) {
        instance.showAlert("ΣΦΑΛΜΑ", message);
    }

    /**
     * Synchronized with reload and clearCache, so a reload can't swap the script or scope during a
     * run. Each call re-executes the whole script first, so its top-level statements run every
     * time; the function then gets one empty-string argument and the scope as this, and a name
     * that isn't a function is skipped silently.
     */
    public synchronized void runJavascript(String functionName) {
        if (compiledScript != null) {
            rhino = Context.enter();
            try {
                compiledScript.exec(rhino, scope);
                Object fObj = scope.get(functionName, scope);
                if (fObj instanceof Function) {
                    Function f = (Function) fObj;
                    f.call(rhino, scope, scope, new Object[]{""});
                }
            } catch (Exception e) {
                io.sentry.android.core.SentryLogcatAdapter.e("JS_EXCEPTION", Log.getStackTraceString(e));
                if (e.getCause() == null) {
                    warning(e.getMessage());
                } else if (Objects.equals(e.getCause().getMessage(), "MY_JS_EXCEPTION")) {
                    throw new RuntimeException("MY_JS_EXCEPTION");
                }
            } finally {
                rhino = null;
                Context.exit();
            }
        }
    }

    public void forceReload() {
        clearCache();
        reloadJavaScript();
    }

    /**
     * Reads the first row only; with no row or no cursor the source stays empty, so no function is
     * found and runJavascript calls nothing.
     */
    private synchronized void reloadJavaScript() {
        OrdersDatabase db = OrdersDatabase.getInstance().awaitInstance();
        String scriptRaw = "";

        try  {
            final Cursor cursor = db.db.rawQuery("select script from jsscript", null);
            if (cursor != null) {
                if (cursor.getCount() > 0) {
                    cursor.moveToFirst();
                    scriptRaw = cursor.getString(0);
                }
                cursor.close();
            }
        } finally {
            if (db != null) {
                db.close();
            }
        }

        String newScriptHash = computeScriptHash(scriptRaw);

        // Recompiles only when the hash of the text differs from the last one, and forceReload
        // clears the stored hash first, so it always recompiles.
        if (!Objects.equals(newScriptHash, currentScriptHash)) {
            rhino = Context.enter();
            try {
                // Level -1 selects the interpreter, because Android can't load the JVM bytecode
                // that Rhino would otherwise generate.
                rhino.setOptimizationLevel(-1);

                scope = rhino.initStandardObjects();

                Object nativeExam = Context.javaToJS(this, scope);
                ScriptableObject.putProperty(scope, "x", nativeExam);

                compiledScript = rhino.compileString(scriptRaw, "JavaScript", 1, null);
                // The hash is stored only after compiling succeeds, so a script that fails to
                // compile is tried again on the next reload.
                currentScriptHash = newScriptHash;
            } finally {
                rhino = null;
                Context.exit();
            }
        }
    }

    /**
     * Drops the compiled script and the stored hash; the scope is kept until the next compile
     * replaces it.
     */
    public synchronized void clearCache() {
        if (compiledScript != null) {
            compiledScript = null;
        }
        if (rhino != null) {
            rhino = null;
        }
        currentScriptHash = null;
    }

    private String computeScriptHash(String script) {
        // Hash of the script text, used to detect changes
        return Integer.toHexString(script.hashCode());
    }
}
