/*
 * Routes calls from many callback and listener interfaces through one adapter object that holds a
 * target and an integer kind. Each overridden method casts the target to the type it needs. Where
 * one method serves several roles, it picks its branch by kind. Methods that never read kind (a,
 * c, accept, onDone, onComplete, i, onError, map) cast the target directly. The creator must pair
 * the target with the kind and interface method that will be called, or the cast throws
 * ClassCastException. No state is kept beyond the two constructor values.
 */
package app.tasks

import android.widget.Toast
import androidx.fragment.app.Fragment
import async.PendingResult
import app.util.BarcodeRowBinding
import callbacks.CallbackDispatcher
import camera.CaptureSurface
import camera.ClosedSurfaceException
import camera.ImageListener
import camera.ImageSource
import com.erp.orders.activities.RoutesActivityResultCallback
import com.erp.orders.misc.camerabarcodescanner.GraphicOverlay
import com.erp.orders.viewmodels.LoginViewModel
import com.google.gson.internal.ConstructorConstructor
import com.google.gson.internal.ObjectConstructor
import com.microsoft.identity.common.internal.broker.InstallCertActivityLauncher
import concurrency.BackgroundTasks
import concurrent.FutureCompleter
import concurrent.FutureResolver
import functional.MappingFunction
import functions.Invoker
import futures.AsyncTransform
import futures.FutureUtils
import futures.ImmediateFuture
import imaging.FrameConsumer
import imaging.ImageFrame
import io.sentry.M1_2
import io.sentry.X_2
import io.sentry.android.replay.capture.p_2
import io.sentry.c2_2
import io.sentry.f1_2
import io.sentry.k1_2
import io.sentry.l2_2
import io.sentry.o2_2
import io.sentry.q2_2
import java.io.File
import java.io.IOException
import java.lang.reflect.Constructor
import java.util.Objects
import logging.CameraLog
import org.mozilla.javascript.Context
import org.mozilla.javascript.ContextAction
import org.mozilla.javascript.JavaAdapter
import org.mozilla.javascript.Script
import org.mozilla.javascript.tools.shell.Global
import preview.TextureViewPreview
import processing.SettableSurface
import processing.SurfaceOutput
import app.backpress.ErrorReporter
import session.CaptureSessionHandler
import session.RequestListener
import tasks.CompleteListener
import tasks.DoneListener
import tasks.TaskResult
import text.StringFunctions
import threading.ThreadChecks
import app.printer.BarcodeFooterBinding
import wrappers.RunnableAdapter
import zsl.ZslController

/**
 * target is cast again on every call, so it must match the branch that kind selects. The branching
 * methods are apply, b, construct, onImageAvailable, g, run and attachCompleter.
 */
class DispatchAdapter(@JvmField val target: Any?, @JvmField val kind: Int) :
    ImageListener, FutureResolver, AsyncTransform, MappingFunction, ObjectConstructor<Any?>,
    androidx.activity.result.b_2<Any?>, CompleteListener, DoneListener, q2_2, k1_2, io.sentry.util.d_2<Any?>,
    f1_2, ErrorReporter, ContextAction<Any?>, FrameConsumer {

    /**
     * Takes kind before target and discards the first argument.
     */
    constructor(ignored: Any?, kind: Int, target: Any?) : this(target, kind)

    /**
     * Forwards the result to the launcher held as target without consulting kind.
     */
    override fun a(o1: Any?) {
        InstallCertActivityLauncher.l(target as InstallCertActivityLauncher, o1 as androidx.activity.result.a_2)
    }

    /**
     * Kind 5 delegates to an Invoker. Every other kind checks the incoming surface list against
     * the list held in target, whose entries must line up index by index with it.
     */
    override fun apply(o1: Any?): PendingResult {
        return when (kind) {
            5 -> (target as Invoker).invoke(o1) as PendingResult
            else -> {
                val deferrableSurfaces = target as ArrayList<*>
                @Suppress("UNCHECKED_CAST")
                val surfaceList = o1 as List<Any?>
                Objects.toString(surfaceList)
                CameraLog.debug("SyncCaptureSessionBase")
                val future: ImmediateFuture
                // The empty check comes first, so an empty list never reaches the null lookup
                // below.
                if (surfaceList.isEmpty()) {
                    future = ImmediateFuture(IllegalArgumentException("Unable to open capture session without surfaces"), 1)
                } else if (surfaceList.contains(null)) {
                    future = ImmediateFuture(
                        ClosedSurfaceException("Surface closed", deferrableSurfaces[surfaceList.indexOf(null)] as CaptureSurface),
                        1
                    )
                } else {
                    // Only a non-empty list with no null entries succeeds, and the same list is
                    // passed through.
                    future = FutureUtils.immediate(surfaceList)
                }
                future
            }
        }
    }

    /**
     * Kind 17 returns a serializer. Any other kind builds the breadcrumbs queue in the scope-cache
     * directory, returning the result of io.sentry.cache.tape.b_2() when no directory is set or
     * the file cannot be opened twice.
     */
    override fun b(): Any? {
        return when (kind) {
            17 -> (target as io.sentry.cache.c_2).d.serializer
            else -> {
                val scopeCache = target as io.sentry.cache.f_2
                val options: c2_2 = scopeCache.a
                val dir = io.sentry.cache.a_2.b(options, ".scope-cache")
                // Without a directory nothing touches the disk: an INFO message is logged and the
                // fallback value is the result.
                if (dir == null) {
                    options.logger.q(M1_2.INFO, "Cache dir is not set, cannot store in scope cache")
                    io.sentry.cache.tape.b_2()
                } else {
                    val breadcrumbFile = File(dir, "breadcrumbs.json")
                    val storingQueue = try {
                        val maxBreadcrumbs = options.maxBreadcrumbs
                        val queueFile = io.sentry.cache.tape.h_2.U(breadcrumbFile)
                        try {
                            io.sentry.cache.tape.h_2(breadcrumbFile, queueFile, maxBreadcrumbs)
                        } catch (t: Throwable) {
                            // Closes the opened file handle before rethrowing, so a failed
                            // construction does not leave it open while the retry runs.
                            queueFile.close()
                            throw t
                        }
                    } catch (ex: IOException) {
                        // One retry only: the file that failed is deleted first so a fresh one is
                        // created, and a second IOException is logged as an error and yields the
                        // fallback.
                        try {
                            breadcrumbFile.delete()
                            val maxBreadcrumbs = options.maxBreadcrumbs
                            val queueFile = io.sentry.cache.tape.h_2.U(breadcrumbFile)
                            try {
                                io.sentry.cache.tape.h_2(breadcrumbFile, queueFile, maxBreadcrumbs)
                            } catch (t: Throwable) {
                                queueFile.close()
                                throw t
                            }
                        } catch (secondEx: IOException) {
                            options.logger.h(M1_2.ERROR, "Failed to create breadcrumbs queue", secondEx)
                            return io.sentry.cache.tape.b_2()
                        }
                    }
                    // A queue that opens successfully is wrapped together with a
                    // CallbackDispatcher of kind 29 bound to the same scope cache.
                    io.sentry.cache.tape.d_2(storingQueue, CallbackDispatcher(scopeCache, 29))
                }
            }
        }
    }

    /**
     * The session's callback q, when set, receives the argument before any decision about the
     * session is made.
     */
    override fun c(o2: o2_2) {
        val session = target as l2_2
        val finishedCallback = session.q
        if (finishedCallback != null) {
            finishedCallback.b(o2)
        }
        val timeout = session.f
        val timer = session.r
        // When timer.g is set this branch always returns, so the timeout check below runs only
        // when timer.g is null.
        if (timer.g != null) {
            if (timer.f) {
                // Wait while any child span is still unfinished
                val iterator = session.c.listIterator()
                while (iterator.hasNext()) {
                    val existingSpan = iterator.next() as o2_2
                    // One child with g false and b null is enough to return without calling r().
                    // For example, with children [finished, open] the loop stops at the second.
                    if (!existingSpan.g && existingSpan.b == null) {
                        return
                    }
                }
            }
            session.r()
            return
        }
        if (timeout.a) {
            session.v(timeout.b, null)
        }
    }

    /**
     * Kind 7 creates the instance through the reflective Constructor in target. Any other kind
     * creates it from the Class alone.
     */
    override fun construct(): Any? {
        return when (kind) {
            7 -> ConstructorConstructor.s(target as Constructor<*>)
            else -> ConstructorConstructor.e(target as Class<*>)
        }
    }

    override fun onImageAvailable(imageSource: ImageSource) {
        when (kind) {
            0 -> {
                try {
                    // IllegalStateException from acquireLatestImage is ignored in kind 0 but
                    // logged in the other branch.
                    val image = imageSource.acquireLatestImage()
                    if (image != null) {
                        ThreadChecks.verifyThread()
                        CameraLog.warn("CaptureNode", "Discarding ImageProxy which was inadvertently acquired: $image")
                        // No consumer receives this image, so it is closed here after the warning.
                        image.close()
                    }
                } catch (ise: IllegalStateException) {
                }
            }
            else -> {
                val zslController = target as ZslController
                try {
                    val image = imageSource.acquireLatestImage()
                    // The image goes to the controller's buffer and is not closed here.
                    if (image != null) {
                        (zslController.imageBuffer as BarcodeRowBinding).add(image)
                    }
                } catch (ise: IllegalStateException) {
                    CameraLog.error("ZslControlImpl", "Failed to acquire latest image IllegalStateException = " + ise.message)
                }
            }
        }
    }

    override fun accept(frame: ImageFrame) {
        (target as RoutesActivityResultCallback).accept(frame)
    }

    /**
     * Reports success with a null first argument and the fixed status "ok".
     */
    override fun onDone() {
        (target as LoginViewModel).handleResult(null, "ok")
    }

    /**
     * Kind 13 registers a CallbackAdapter of kind 15 on the scope, 14 records the fragment's class
     * name, and 15 passes strategy.j() to scope.j. Any other kind does the same as 15 and also
     * tracks screen changes.
     */
    override fun g(scope: X_2) {
        when (kind) {
            13 -> {
                val gestureListener = target as io.sentry.android.core.internal.gestures.f_2
                scope.H(CallbackAdapter(gestureListener, 15, scope))
            }
            14 -> {
                val fragment = target as Fragment
                val canonicalName = fragment.javaClass.canonicalName
                // Anonymous and local classes have no canonical name, so the simple name is used
                // for them.
                scope.x(canonicalName ?: fragment.javaClass.simpleName)
            }
            15 -> {
                val strategy: io.sentry.android.replay.capture.d_2 = target as io.sentry.android.replay.capture.g
                scope.j(strategy.j())
            }
            else -> {
                val strategy: io.sentry.android.replay.capture.d_2 = target as p_2
                scope.j(strategy.j())
                val screen = scope.G()
                val screenName = if (screen != null) {
                    StringFunctions.toScreenName(screen)
                } else {
                    null
                }
                val currentScreen = strategy.l
                // getAndSet swaps the name atomically, and != compares by value. For example,
                // moving from "Home" to "Cart" returns "Home" and builds a task, while a repeated
                // "Cart" does nothing.
                val previous = currentScreen.a.getAndSet(screenName)
                if (previous != screenName) {
                    val task = io.sentry.android.replay.capture.b_2(previous, screenName, currentScreen.c, 3)
                    val owner = currentScreen.b
                    val options = owner.a
                    // When threadChecker.c() is true the task is submitted to the owner's
                    // executor. Otherwise it runs inline, and any Throwable is logged instead of
                    // propagating.
                    if (options.threadChecker.c()) {
                        BackgroundTasks.submitSafely(
                            io.sentry.android.replay.capture.d_2.h(owner),
                            options,
                            "CaptureStrategy.runInBackground",
                            RunnableAdapter(task, 29)
                        )
                    } else {
                        try {
                            task.invoke()
                        } catch (t: Throwable) {
                            options.logger.h(M1_2.ERROR, "Failed to execute task CaptureStrategy.runInBackground", t)
                        }
                    }
                }
            }
        }
    }

    /**
     * Closes the frame held as target whatever the task's result.
     */
    override fun onComplete(task: TaskResult) {
        (target as ImageFrame).close()
    }

    /**
     * The footer argument is ignored, and a new BarcodeFooterBinding is passed to Q.
     */
    override fun i(footer: BarcodeFooterBinding) {
        (target as X_2).Q(BarcodeFooterBinding())
    }

    override fun onError(e: Exception) {
        val overlay = target as GraphicOverlay
        // Clearing happens under the overlay's lock. The redraw is requested after the lock is
        // released.
        synchronized(overlay.lock) {
            overlay.graphics.clear()
        }
        overlay.postInvalidate()
        overlay.postInvalidate()
        val message = "Failed to process. Error: " + e.localizedMessage
        // With message "boom" and no cause, the toast shows "Failed to process. Error:
        // boom\nCause: null".
        Toast.makeText(
            overlay.context,
            Helpers.newBuilderWith(message, "\nCause: ").append(e.cause).toString(),
            Toast.LENGTH_SHORT
        )
            .show()
        e.printStackTrace()
        io.sentry.android.core.P_2.b("BarcodeProcessor", "Barcode detection failed $e")
    }

    override fun run(context: Context): Any? {
        // Kind 22 runs the Script in the given Context. Any other kind passes the context to the
        // Global held as target.
        return when (kind) {
            22 -> JavaAdapter.a(target as Script, context)
            else -> Global.a(target as Global, context)
        }
    }

    /**
     * Stores or hands off the completer so the target can resolve the future later, and returns a
     * descriptive string chosen by kind.
     */
    override fun attachCompleter(completer: FutureCompleter): Any? {
        return when (kind) {
            2 -> {
                val surface = target as SettableSurface
                surface.completer = completer
                "SettableFuture hashCode: " + surface.hashCode()
            }
            3 -> {
                (target as SurfaceOutput).closeCompleter = completer
                "SurfaceOutputImpl close future complete"
            }
            4 -> {
                (target as TextureViewPreview).nextFrameCompleter.set(completer)
                "textureViewImpl_waitForNextFrame"
            }
            // Here the completer is not stored on the target. It goes to a task on the handler's
            // executor, so resolution happens asynchronously.
            24 -> {
                val handler = target as CaptureSessionHandler
                handler.executor.execute(io.sentry.android.replay.s_2(handler, 16, completer))
                "updateSessionConfigAsync"
            }
            else -> {
                val listener = target as RequestListener
                listener.completer = completer
                "RequestCompleteListener[$listener]"
            }
        }
    }

    /**
     * The Invoker's result is cast, so the invoker must return a c_2.
     */
    override fun map(o: Any?): androidx.camera.lifecycle.c_2 {
        return (target as Invoker).invoke(o) as androidx.camera.lifecycle.c_2
    }
}
