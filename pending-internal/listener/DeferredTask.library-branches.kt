// Kept out of the build: the branches of listener.DeferredTask (a merged Runnable picked by kind) that serve only library internals (LiveData, CameraX, emoji2, fragment, Sentry replay/cache, Retrofit) or, kind 14, app code that nothing constructs; cut verbatim from listener/DeferredTask.kt.
import android.app.Activity
import android.hardware.camera2.CameraCaptureSession
import android.os.Handler
import android.util.ArrayMap
import android.util.Size
import android.view.PixelCopy
import android.view.Surface
import android.view.Window
import com.erp.orders.entity.Mtrl
import com.erp.orders.entity.PendingSalesRow
import com.erp.orders.entity.SaleMtrlines
import com.erp.orders.misc.OrderLineDialog
import com.erp.orders.viewmodels.JobsViewModel
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import java.io.IOException
import java.util.Objects
import java.util.concurrent.Executor
import java.util.concurrent.ThreadPoolExecutor
import retrofit2.Callback
import retrofit2.Response
import camera.PreviewSurfaceRequest
import cameraimpl.CameraEvent
import cameraimpl.CameraImplementation
import capture.SessionCallbackAdapter
import database.DatabaseHelper
import dispatch.EntryDispatcher
import emoji.EmojiConfigFactory
import emoji.MetadataLoadCallback
import io.sentry.i1_2
import io.sentry.p2_2
import io.sentry.r2_2
import jobs.JobGate
import jobs.JobToken
import logging.CameraLog
import pending.PendingRequest
import preview.SurfacePreview
import startup.BackgroundEmojiLoader
import tasks.TaskGate
import tracking.RequestTracker

// --- branches of DeferredTask.run(): when (kind) { ... }
            0 -> {
                // Swap the observer registered on the live data
                val p1: DataObserver? = argument as DataObserver?
                val p2: DataObserver? = extra as DataObserver?
                val at = (receiver as io.sentry.internal.debugmeta.c_2).e as androidx.lifecycle.A_2
                // at.i gets the old observer only when one was given, while at.f always gets p2,
                // even when p2 is null.
                if (p1 != null) {
                    at.i(p1)
                }
                at.f(p2)
                return
            }
            1 -> {
                // JobGate
                val gate = receiver as JobGate
                val p1: Runnable? = argument as Runnable?
                val p2: Runnable? = extra as Runnable?
                if (gate.open) {
                    // Only the runnable chosen by gate.open is unwrapped with !!, so a null in the
                    // unused slot is harmless and a null in the chosen slot throws
                    // NullPointerException.
                    p1!!.run()
                } else {
                    p2!!.run()
                }
                return
            }
            2 -> {
                // EntryDispatcher
                val token: JobToken? = argument as JobToken?
                val entry = extra as Map.Entry<*, *>?
                (receiver as EntryDispatcher).dispatchEntry(token, entry)
                return
            }
            3 -> {
                // TaskGate
                val gate = receiver as TaskGate
                val p1: Runnable? = argument as Runnable?
                val p2: Runnable? = extra as Runnable?
                if (gate.open) {
                    // open is read when run executes, not when the task is built, so the branch
                    // follows the gate's state at that moment.
                    p1!!.run()
                } else {
                    p2!!.run()
                }
                return
            }
            4 -> {
                // SurfacePreview
                val request = argument as PreviewSurfaceRequest
                val listener = extra as SurfaceReleaseListener?
                val preview = receiver as SurfacePreview
                val callback = preview.surfaceCallback
                // The earlier request is closed before the new one is looked at, even when the new
                // one is about to be declined.
                callback.closePreviousRequest()
                // skipNextRequest is a one-shot flag: clearing it here declines a single request,
                // and the next request takes the normal path.
                if (callback.skipNextRequest) {
                    callback.skipNextRequest = false
                    // The declined request is told no surface will come, and its release signal is
                    // completed with null, so code waiting on that signal gets a result.
                    request.willNotProvideSurface()
                    request.releaseSignal.complete(null)
                } else {
                    callback.surfaceRequest = request
                    callback.releaseListener = listener
                    val size: Size = request.resolution
                    callback.targetSize = size
                    // The new request starts as not ready; tryToComplete then decides whether a
                    // surface can be handed over straight away.
                    callback.surfaceReady = false
                    if (!callback.tryToComplete()) {
                        CameraLog.debug("SurfaceViewImpl")
                        // When completion fails, the holder is fixed to the request's resolution,
                        // so a 1280x720 request sets a fixed size of 1280 by 720.
                        callback.owner.surfaceView.getHolder().setFixedSize(
                            size.width,
                            size.height,
                        )
                    }
                }
                return
            }
            5 -> {
                // BackgroundEmojiLoader
                val loader = receiver as BackgroundEmojiLoader
                val p1: MetadataLoadCallback = argument as MetadataLoadCallback
                val p2: ThreadPoolExecutor = extra as ThreadPoolExecutor
                try {
                    // A null model from create is turned into an exception so that it takes the
                    // same failure path as any other error below.
                    val model = EmojiConfigFactory.create(loader.context)
                    if (model == null) {
                        throw RuntimeException("EmojiCompat font provider not available on this device.")
                    }
                    val b = model.b as androidx.emoji2.text.p_2
                    // p is written while holding k, so code that synchronizes on k sees the
                    // executor that was set here.
                    synchronized(b.k) {
                        b.p = p2
                    }
                    val instance = model.b as androidx.emoji2.text.i_2
                    instance.b(androidx.emoji2.text.k_2(p1, p2))
                } catch (exception: Throwable) {
                    // Any Throwable, the missing-provider case included, goes to the callback, and
                    // the executor is then shut down so it accepts no further work.
                    p1.onFailed(exception)
                    p2.shutdown()
                }
                return
            }
            6 -> {
                val effect = receiver as androidx.fragment.app.m_2
                val p1: View? = argument as View?
                val p2: androidx.fragment.app.i_2 = extra as androidx.fragment.app.h_2
                // The view's pending transition on the container is ended first, then p2.a() runs;
                // p1 may be null and is passed on as is.
                effect.a.endViewTransition(p1)
                p2.a()
                return
            }
            11 -> {
                val p1: Window? = argument as Window?
                val p2: View? = extra as View?
                val replayCache = receiver as io.sentry.android.replay.u_2
                try {
                    // y is cleared before the copy is requested; if the request throws, W is
                    // cleared too, so both flags end up false after a failure.
                    replayCache.y.set(false)
                    val sa = replayCache.s
                    val runnable = io.sentry.android.core.internal.util.j_2(replayCache, 1, p2)
                    val thred = replayCache.f.e
                    // PixelCopy copies the window's pixels into sa and later calls runnable on the
                    // handler taken from f.e, so the copy's result arrives after this branch
                    // returns.
                    PixelCopy.request(p1, sa, runnable, thred as Handler)
                } catch (exception: Throwable) {
                    replayCache.e.getLogger().h(SentryLevel.WARNING, "Failed to capture replay recording", exception)
                    replayCache.W.set(false)
                }
                return
            }
            12 -> {
                val task = receiver as Runnable
                val options = argument as SentryOptions
                val taskName = extra as String
                try {
                    // Any Throwable from the task is caught and logged at ERROR with taskName
                    // instead of propagating out of run.
                    task.run()
                } catch (exception: Throwable) {
                    options.getLogger().h(SentryLevel.ERROR, "Failed to execute task " + taskName, exception)
                }
                return
            }
            13 -> {
                val p1: p2_2? = argument as p2_2?
                val p2: i1_2 = extra as i1_2
                val store = receiver as io.sentry.cache.f_2
                // With no p2_2 given, one is built from the first and second values of p2.a0 with
                // "default" and s set to "auto"; either way one object is written under
                // "trace.json".
                if (p1 == null) {
                    val rc = p2.a0
                    val tc = rc.first
                    val sc = rc.second
                    val p2d = p2_2(tc as io.sentry.protocol.s_2, sc as r2_2, "default", null)
                    p2d.s = "auto"
                    store.d(p2d, "trace.json")
                } else {
                    store.d(p1, "trace.json")
                }
                return
            }
            14 -> {
                // JobsViewModel
                @Suppress("UNCHECKED_CAST")
                val pr: List<PendingSalesRow> = argument as List<PendingSalesRow>
                val ctx: Activity? = extra as Activity?
                val viewModel = receiver as JobsViewModel
                val repo = DatabaseHelper.getInstance().openSession()
                pr.forEach { item ->
                    val flag: Boolean = item.calcPrcrules == 1
                    if (flag) {
                        val mtrl: Mtrl? = item.mtrl
                        repo.calculatePriceRules(mtrl, viewModel.saleDocument.customer.trdr,
                            androidx.fragment.app.z0_2.f(viewModel.saleDocument), item.qty1.toFloat(),
                            viewModel.saleDocument.sale.orderSeries.prcpolicymode,
                            viewModel.saleDocument.sale.payment.payment, false, false)

                        // The same object that was read is stored back, so the fields read below
                        // come from whatever state calculatePriceRules left in it.
                        item.mtrl = mtrl
                    }
                    val ml = SaleMtrlines()
                    ml.mtrl = item.mtrl
                    // Each field takes its source from flag: with calcPrcrules 1, discount is
                    // item.mtrl.prcDiscount1; with 0, it is item.disc1prc.
                    ml.discount = if (flag) item.mtrl.prcDiscount1 else item.disc1prc
                    ml.discount2 = if (flag) item.mtrl.prcDiscount2 else item.disc2prc
                    ml.discount3 = if (flag) item.mtrl.prcDiscount3 else item.disc3prc
                    ml.qty = item.qty1.toString()
                    ml.value = if (flag) item.mtrl.finalPriceAfterRules else item.price
                    ml.prcruleData = if (flag) item.mtrl.prcruleData else item.prcruleData
                    ml.findocs = item.findoc
                    ml.mtrliness = item.mtrlines
                    // One dialog is shown per row, so a list of three rows opens three dialogs,
                    // each built from its own SaleMtrlines.
                    OrderLineDialog(ctx, ml).show()
                }
                // The close goes through a fresh getInstance call rather than through repo, and
                // runs once after every row has been handled.
                DatabaseHelper.getInstance().close()
                return
            }
            15 -> {
                @Suppress("UNCHECKED_CAST")
                val p1: Callback<Any?> = argument as Callback<Any?>
                @Suppress("UNCHECKED_CAST")
                val p2: Response<Any?> = extra as Response<Any?>
                val wrapper = receiver as io.sentry.s_2
                @Suppress("UNCHECKED_CAST")
                val call = wrapper.f as retrofit2.g<Any?>
                // When call.e reports canceled, even a received response becomes onFailure with
                // IOException("Canceled"); otherwise p2 goes to onResponse unchanged.
                if (call.e.isCanceled()) {
                    p1.onFailure(
                        call,
                        IOException("Canceled"),
                    )
                } else {
                    p1.onResponse(
                        call,
                        p2,
                    )
                }
                return
            }
            16 -> {
                @Suppress("UNCHECKED_CAST")
                val p1: Callback<Any?> = argument as Callback<Any?>
                val p2: Throwable = extra as Throwable
                val wrapper = receiver as io.sentry.s_2
                @Suppress("UNCHECKED_CAST")
                p1.onFailure(
                    wrapper.f as retrofit2.g<Any?>,
                    p2,
                )
                return
            }
            17 -> {
                // CameraImplementation
                val p1: Executor? = argument as Executor?
                val p2: CameraStateCallback? = extra as CameraStateCallback?
                val camera = receiver as CameraImplementation
                // The callback joins the listener set and is mapped to its executor; adding the
                // same callback again keeps one set entry and replaces its executor.
                val registry = camera.listenerRegistry
                @Suppress("UNCHECKED_CAST")
                (registry.listeners as HashSet<CameraStateCallback?>).add(p2)
                @Suppress("UNCHECKED_CAST")
                (registry.listenerExecutors as ArrayMap<CameraStateCallback?, Executor?>)[p2] = p1
                return
            }
            18 -> {
                // SessionCallbackAdapter
                val p1: CameraCaptureSession? = argument as CameraCaptureSession?
                val p2: Surface? = extra as Surface?
                val adapter = receiver as SessionCallbackAdapter
                // The session and surface, either possibly null, go to the delegate unchanged.
                adapter.delegate.onSurfacePrepared(p1, p2)
                return
            }
            else -> {
                // RequestTracker
                val p1: CameraEvent? = argument as CameraEvent?
                val p2: PendingRequest? = extra as PendingRequest?
                val tracker = receiver as RequestTracker
                Objects.toString(p1)
                // remove drops only the first element equal to p2; if p2 is not in requests, the
                // list is left as it was.
                @Suppress("UNCHECKED_CAST")
                (tracker.requests as MutableList<Any?>).remove(p2)
                return
            }
