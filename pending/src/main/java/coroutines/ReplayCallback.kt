/*
 * A single callback that picks one of thirteen actions by kind and casts its captured target and
 * the p1 argument to suit that action; a mismatched pairing throws ClassCastException. Actions
 * include disposing or cancelling the target, building a back-stack observer, setting up a shared
 * camera instance, collecting views, updating replay state, tagging tracing spans with HTTP data
 * and storing timestamps. Side-effect kinds return Unit, the others return the object they build
 * or read, and every unmatched kind, negatives included, falls to the last branch.
 */
package coroutines

import android.app.Application
import android.os.CancellationSignal
import android.view.View
import androidx.navigation.fragment.FragmentNavigator
import camera.CameraRuntime
import holders.ValueHolder
import http.HttpPayload
import http.HttpRawResponse
import io.sentry.SpanStatus
import io.sentry.android.replay.ReplayIntegration
import io.sentry.android.replay.capture.d_2
import io.sentry.android.replay.q_2
import io.sentry.f0_2
import io.sentry.protocol.o_2
import java.util.Date
import navfragment.FragmentEntryObserver
import viewtree.ViewTree

class ReplayCallback(
    val target: Any?,
    val kind: Int
) : Function1<Any?, Any?> {

    override fun invoke(p1: Any?): Any? {
        val targetFields = target
        val unitResult = Unit
        when (kind) {
            0 -> {
                (targetFields as Waiter).dispose()
                return unitResult
            }
            1 -> {
                (targetFields as CancellationSignal).cancel()
                return unitResult
            }
            2 -> {
                val backStackEntry = p1 as androidx.navigation.g
                val fragNav = targetFields as FragmentNavigator
                // Returns a new observer bound to the navigator and the entry, with 0 as its
                // middle argument.
                return FragmentEntryObserver(fragNav, 0, backStackEntry)
            }
            3 -> {
                val cameraX = p1 as CameraRuntime
                // This is a shared static instance: every call overwrites its d and e fields, so
                // the most recent runtime and application win.
                val singleton = androidx.camera.lifecycle.c_2.g
                singleton.d = cameraX
                val app = targetFields as Application
                singleton.e = com.bumptech.glide.e_2.a(app)
                return singleton
            }
            4 -> {
                // Hands back the runtime's initFuture without waiting on it.
                return (targetFields as CameraRuntime).initFuture
            }
            5 -> {
                val entry = p1 as Map.Entry<*, *>
                val someCollection = targetFields as Collection<*>
                // A null view is passed straight to ViewTree.descendants; plus builds a new list,
                // leaving the target collection unchanged.
                val someView = entry.value as View?
                return someCollection + ViewTree.descendants(someView)
            }
            6 -> {
                val dd = p1 as Date
                val replayIntegration = targetFields as ReplayIntegration
                // Each use of y is skipped when null; if k() returns 3, m(4) is called before the
                // date is passed to o.
                val captureStrategy = replayIntegration.y
                if (captureStrategy != null) {
                    val b = (captureStrategy as d_2).k() + 1
                    captureStrategy.m(b)
                }
                val currentStrategy = replayIntegration.y
                if (currentStrategy != null) {
                    (currentStrategy as d_2).o(dd)
                }
                return unitResult
            }
            7 -> {
                @Suppress("UNCHECKED_CAST")
                val inputList = p1 as ArrayList<View>
                val inst = targetFields as q_2
                // use closes whatever e.a() returns even if addAll throws, and the result is the
                // list inst.k itself, not a copy.
                return inst.e.a().use {
                    val views = inst.k
                    views.addAll(inputList)
                    views
                }
            }
            8 -> {
                // A holder whose value is not an HttpPayload throws here.
                return (targetFields as ValueHolder).value as HttpPayload
            }
            9 -> {
                val span = p1 as f0_2
                val coll = targetFields as List<*>
                // An empty list writes no proxies entry; otherwise each item goes through f and is
                // joined with the default comma-space separator.
                if (!coll.isEmpty()) {
                    val mapped = coll.joinToString(transform = io.sentry.okhttp.c_2.f)
                    span.m(mapped, "proxies")
                }
                return unitResult
            }
            10 -> {
                val span = p1 as f0_2
                val cont = targetFields as HttpRawResponse
                span.m(cont.code, "http.response.status_code")
                // A status derived from the response code is set only when the span has none, so
                // an earlier status is kept.
                if (span.getStatus() == null) {
                    span.a(SpanStatus.fromHttpStatusCode(cont.code))
                }
                return unitResult
            }
            11 -> {
                val timestamp = p1 as Number
                val mreplay = targetFields as io.sentry.protocol.m_2
                // Any Number is accepted and truncated by toLong, so 1.9 is stored as 1.
                mreplay.r = timestamp.toLong()
                return unitResult
            }
            else -> {
                val timestamp = p1 as Number
                val oreplay = targetFields as o_2
                oreplay.k = timestamp.toLong()
                return unitResult
            }
        }
    }
}
