package app.tasks;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Trace;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.activity.ComponentActivity;
import androidx.activity.j_2;
import androidx.emoji2.text.p_2;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.lifecycle.u_2;

import app.db.FileMapper;
import app.db.LoadCallback;
import app.db.MetadataReader;

import app.util.BarcodeRowBinding;

import callbacks.CallbackTask;

import camera.CameraOwner;
import camera.CameraOwnerMap;
import camera.CameraSession;
import camera.SurfaceOutput;

import com.erp.orders.OrdersApplication;
import com.erp.orders.controller.SalesmanAuthController;
import com.erp.orders.controller.SettingsManager;
import com.erp.orders.misc.CrashHandler;
import com.erp.orders.misc.DeviceIdProvider;
import com.erp.orders.misc.OrdersHelper;
import com.erp.orders.misc.WmsGeneralFunctions;
import com.erp.orders.pojos.MemoryDetailsPojo;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.sidesheet.SideSheetBehavior;
import com.microsoft.identity.common.java.cache.SharedPreferencesAccountCredentialCacheWithMemoryCache;

import compat.ColorResources;

import database.OrdersDatabase;

import drag.DragHelper;

import drawer.DrawerController;

import emoji.FontLoader;

import fonts.FontResult;

import io.sentry.internal.debugmeta.c_2;
import io.sentry.protocol.D_2;
import io.sentry.t1_2;

import listener.PreviewListener;
import listener.SearchFieldBinding;

import preview.PreviewSession;

import recreate.ActivityRestarter;
import recreate.RecreationCallbacks;

import sheet.ViewModelHolder;

import surface.PendingSurface;
import surface.SurfaceFuture;

import trace.TraceSupport;

import typeface.ListenerHolder;
import typeface.TypefaceFactory;

import ui.ActivityRunnable;
import ui.ClickListener;

import java.lang.reflect.Method;
import java.nio.MappedByteBuffer;
import java.util.AbstractMap;
import java.util.Collection;
import java.util.HashMap;
import java.util.Locale;
import java.util.concurrent.ScheduledFuture;

/**
 * Runs one of many small actions, picked by taskId. target must have the type that case casts it
 * to, or a ClassCastException is thrown. Any id outside 0 to 28 reaches the default branch, which
 * treats target as an Activity.
 */
public final class TaskRunner implements Runnable {
    public final int taskId;
    public final Object target;

    public TaskRunner(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.taskId) {
            case 0:
                ((c_2) ((StateCallbackAdapter) this.target).owner).getClass();
                return;
            case 1:
                ((ImageCaptureSession) this.target).ensureImageAvailable();
                return;
            case 2:
                ActivityRunnable runnable = (ActivityRunnable) this.target;
                // Only acts when the sheet state is exactly 4. In every other state the sheet is
                // left untouched.
                if (runnable.sheet.state == 4) {
                    runnable.sheet.setHidden(false);
                }
                return;
            case 3: {
                ListenerHolder holder = (ListenerHolder) this.target;
                if (((ClickListener) holder.listener).state == 9) {
                    ((ClickListener) holder.listener).onSettled();
                }
                return;
            }
            case 4:
                ((SurfaceFuture) this.target).cancel(true);
                return;
            case 5:
                ((ScheduledFuture) this.target).cancel(true);
                return;
            case 6:
                ((PendingSurface) this.target).complete(null);
                return;
            case 7:
                ((SurfaceOutput) this.target).close();
                return;
            case 8:
                CameraSession session = (CameraSession) this.target;
                // The flag is set before stop() runs, so it is already visible to anything stop()
                // reaches.
                session.stopRequested = true;
                session.stop();
                return;
            case 9: {
                AbstractMap owners = (CameraOwnerMap) ((BarcodeRowBinding) this.target).primary;
                // A null map means there are no owners to release, so the task does nothing.
                if (owners != null) {
                    for (CameraOwner owner : (Collection<CameraOwner>) owners.values()) {
                        owner.release();
                    }
                }
                return;
            }
            case 10:
                PreviewSession session2 = (PreviewSession) this.target;
                session2.stopRequested = true;
                session2.stop();
                return;
            case 11: {
                AbstractMap owners = (CameraOwnerMap) ((SearchFieldBinding) this.target).owners;
                if (owners != null) {
                    for (CameraOwner owner : (Collection<CameraOwner>) owners.values()) {
                        owner.release();
                    }
                }
                return;
            }
            case 12:
                ((CarouselLayoutManager) this.target).l0();
                return;
            case 13:
                ((PreviewListener) this.target).dispatch();
                return;
            case 14: {
                // Reports the device and memory details, then installs the crash handler.
                OrdersApplication application = (OrdersApplication) this.target;
                Context appContext = OrdersApplication.context;
                String serialNumber = new DeviceIdProvider(application).getSerialNumber();
                SettingsManager settingsManager = new SettingsManager();
                D_2 userInfo = new D_2();
                // Both fields take the same getCustomer value.
                userInfo.e = String.valueOf(settingsManager.getCustomer());
                userInfo.f = String.valueOf(settingsManager.getCustomer());
                userInfo.k = "{{auto}}";
                MemoryDetailsPojo memory = OrdersHelper.getMemoryDetails(application.getApplicationContext());
                HashMap map = new HashMap<>();
                map.put("Prsn Name", settingsManager.getPrsnName());
                map.put("Device Name", settingsManager.getDeviceName());
                map.put("Sn", serialNumber);
                // With Locale.ROOT the decimal separator is a dot whatever the device locale, so
                // 1234.5 becomes "1234.500 MB".
                Locale locale = Locale.ROOT;
                map.put("Ram Total", String.format(locale, "%.3f MB", memory.totalRam()));
                map.put("Ram Available", String.format(locale, "%.3f MB", memory.availableRam()));
                map.put("Heap Max", String.format(locale, "%.3f MB", memory.maxHeap()));
                map.put("Heap Used", String.format(locale, "%.3f MB", memory.usedHeap()));
                PreviewListener scopeCallback = new PreviewListener(map, serialNumber, userInfo, 5);
                t1_2.b().q(scopeCallback);
                WmsGeneralFunctions.reportInfo("application", "Initialized");
                // Installed last, so an exception thrown by the steps above still goes to
                // whichever handler was set before.
                Thread.setDefaultUncaughtExceptionHandler(new CrashHandler(application.getApplicationContext()));
                return;
            }
            case 15:
                ((DialogInterface) this.target).dismiss();
                return;
            case 16:
                View view = (View) this.target;
                // Flag 1 is InputMethodManager.SHOW_IMPLICIT.
                ColorResources.getSystemService(view.getContext(), InputMethodManager.class).showSoftInput(view, 1);
                return;
            case 17: {
                OrdersDatabase database = (OrdersDatabase) this.target;
                // Order matters. Non-final lines go first, so the next delete sees type 1
                // documents left with no lines, and also those with seriesNum below 1. The last
                // three deletes then keep only rows tied to a surviving type 1 document. Rows of
                // documents of any other type are removed too.
                database.db.delete("mtrlines", "isFinal = 0", null);
                database.db.delete("findoc", "(findoc.type = 1 and findoc not in (select findoc from mtrlines)) or (type = 1 and seriesNum < 1)", null);
                database.db.delete("mtrlines", "findoc not in (select findoc from findoc where findoc.type = 1)", null);
                database.db.delete("giftMtrl", "findoc not in (select findoc from findoc where findoc.type = 1)", null);
                database.db.delete("expanal", "findoc not in (select findoc from findoc where findoc.type = 1)", null);
                return;
            }
            case 18: {
                BarcodeRowBinding row = (BarcodeRowBinding) this.target;
                DrawerController controller = (DrawerController) row.drawer;
                if (controller != null) {
                    controller.setupDrawer((NavigationView) row.secondary, (NavigationView) row.primary, true);
                }
                return;
            }
            case 19:
                ((ComponentActivity) this.target).invalidateMenu();
                return;
            case 20:
                j_2 seq = (j_2) this.target;
                Runnable inner = seq.e;
                // The runnable runs at most once and is cleared only after it returns. If it
                // throws, e stays set.
                if (inner != null) {
                    inner.run();
                    seq.e = null;
                }
                return;
            case 21:
                // break leaves the switch, which has the same effect as return here.
                androidx.activity.k_2.a((androidx.activity.k_2) this.target);
                break;
            case 22: {
                p_2 state = (p_2) this.target;
                // A null r means no callback is waiting, so nothing is loaded.
                synchronized (state.k) {
                    if (state.r == null) {
                        return;
                    }
                }
                Throwable failure;
                try {
                    FontResult result = state.c();
                    int resultCode = result.status;
                    if (resultCode == 2) {
                        synchronized (state.k) {
                        }
                    }
                    // Any status other than 0 is treated as failure, including 2.
                    if (resultCode != 0) {
                        throw new RuntimeException("fetchFonts result is not OK. (" + resultCode + ")");
                    }
                    int traceLevel = TraceSupport.level;
                    // Each beginSection is paired with an endSection in a finally, so the trace
                    // stays balanced when typeface or metadata loading throws.
                    Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                    ResourceHolder repo;
                    try {
                        FontLoader loader = state.f;
                        Context context = state.d;
                        loader.getClass();
                        Typeface typeface = TypefaceFactory.INSTANCE.create(context, new FontResult[]{result}, 0);
                        MappedByteBuffer buffer = FileMapper.map(state.d, result.uri);
                        // Both the mapped file and the typeface are required. If either is
                        // missing, the load fails.
                        if (buffer == null || typeface == null) {
                            throw new RuntimeException("Unable to open file.");
                        }
                        try {
                            Trace.beginSection("EmojiCompat.MetadataRepo.create");
                            repo = new ResourceHolder(typeface, MetadataReader.read(buffer));
                        } finally {
                            Trace.endSection();
                        }
                    } finally {
                        Trace.endSection();
                    }
                    synchronized (state.k) {
                        // r is read again under the lock because it may have been cleared while
                        // loading. When it is null, the loaded result is dropped.
                        LoadCallback callback = state.r;
                        if (callback != null) {
                            callback.onLoaded(repo);
                        }
                    }
                    state.a();
                    return;
                } catch (Throwable t) {
                    failure = t;
                }
                synchronized (state.k) {
                    LoadCallback callback = state.r;
                    if (callback != null) {
                        callback.onFailed(failure);
                    }
                }
                // a() runs on both the success path and the failure path.
                state.a();
                return;
            }
            case 23: {
                ProcessLifecycleOwner owner = (ProcessLifecycleOwner) this.target;
                u_2 registry = owner.p;
                ProcessLifecycleOwner proc = ProcessLifecycleOwner.s;
                // ON_PAUSE is dispatched only when e is 0. ON_STOP goes out only once f is set, so
                // a stop always follows a pause made by this task or an earlier one.
                if (owner.e == 0) {
                    owner.f = true;
                    registry.e(androidx.lifecycle.k_2.ON_PAUSE);
                }
                if (owner.d == 0 && owner.f) {
                    registry.e(androidx.lifecycle.k_2.ON_STOP);
                    owner.k = true;
                }
                return;
            }
            case 24:
                SalesmanAuthController.runDeferredToggle((SalesmanAuthController) this.target);
                return;
            case 25:
                ((SettingsManager) this.target).loadSettings();
                return;
            case 26:
                ((com.google.android.material.timepicker.e_2) this.target).l();
                return;
            case 27:
                SharedPreferencesAccountCredentialCacheWithMemoryCache.a((SharedPreferencesAccountCredentialCacheWithMemoryCache) this.target);
                return;
            case 28: {
                ViewModelHolder holder = (ViewModelHolder) this.target;
                holder.pending = false;
                SideSheetBehavior behavior = (SideSheetBehavior) holder.sheet;
                DragHelper dragHelper = behavior.s_3;
                // While the drag helper is still settling, the state is reapplied through the
                // holder. Otherwise x is called only when r is 2.
                if (dragHelper != null && dragHelper.isSettling()) {
                    holder.applyState(holder.expanded);
                } else {
                    if (behavior.r == 2) {
                        behavior.x(holder.expanded);
                    }
                }
                return;
            }
            default:
                // Recreates the activity; below API 28 a reflective relaunch is tried first,
                // falling back to a plain recreate when it is unavailable or fails.
                Activity activity = (Activity) this.target;
                if (!activity.isFinishing()) {
                    Handler handler = ActivityRestarter.handler;
                    Method twoMethod = ActivityRestarter.relaunchMethod;
                    int sdk = Build.VERSION.SDK_INT;
                    // On API 28 and above a plain recreate is always used.
                    if (sdk >= 28) {
                        activity.recreate();
                    } else if ((sdk != 26 && sdk != 27 || twoMethod != null) && (ActivityRestarter.stopMethod != null || ActivityRestarter.stopMethodLegacy != null)) {
                        try {
                            Object token = ActivityRestarter.tokenField.get(activity);
                            // Both the token and the main thread object must be non-null. If
                            // either is null, control drops to the plain recreate below.
                            if (token != null) {
                                Object thread = ActivityRestarter.mainThreadField.get(activity);
                                if (thread != null) {
                                    Application application3 = activity.getApplication();
                                    RecreationCallbacks lifecycleCb = new RecreationCallbacks(activity);
                                    application3.registerActivityLifecycleCallbacks(lifecycleCb);
                                    // The callbacks are registered before the relaunch and removed
                                    // by a task posted after it, so they only cover this one
                                    // recreation.
                                    handler.post(new CallbackTask(lifecycleCb, 26, token));
                                    boolean onTwo = sdk == 26 || sdk == 27;
                                    Throwable pending = null;
                                    if (onTwo) {
                                        try {
                                            twoMethod.invoke(thread, token, null, null, 0, Boolean.FALSE, null, null, Boolean.FALSE, Boolean.FALSE);
                                        } catch (Throwable t) {
                                            pending = t;
                                        }
                                    } else {
                                        try {
                                            activity.recreate();
                                        } catch (Throwable t) {
                                            pending = t;
                                        }
                                    }
                                    handler.post(new CallbackTask(application3, 27, lifecycleCb));
                                    if (pending != null) {
                                        // This throw is caught by the outer catch, which leads to
                                        // a second attempt through the plain recreate.
                                        throw pending;
                                    }
                                    // Returning here skips the fallback recreate when the relaunch
                                    // succeeded.
                                    return;
                                }
                            }
                        } catch (Throwable ignored) {
                        }
                        activity.recreate();
                    } else {
                        activity.recreate();
                    }
                }
                return;
        }
    }
}
