/*
 * Bundles many unrelated callback and adapter roles into one class: the integer d picks the
 * behaviour, and the field e holds the object that behaviour acts on. Each constructor fixes d and
 * fills e, and most overrides cast e to the type their role expects. Calling such a method on an
 * instance built for another role therefore fails with a ClassCastException. Some overrides branch
 * on d explicitly, such as D, onFailure and onResponse, while others assume it. F relies on H,
 * which reads e as SentryOptions.
 */
package io.sentry

import android.content.ClipData
import android.content.ContentResolver
import android.content.res.AssetFileDescriptor
import android.content.res.AssetManager
import android.content.res.Resources
import android.hardware.camera2.CameraCaptureSession
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.ContentInfo
import androidx.camera.camera2.internal.compat.quirk.AeFpsRangeLegacyQuirk
import androidx.camera.camera2.internal.compat.quirk.CaptureSessionOnClosedNotCalledQuirk
import com.erp.orders.controller.SettingsManager
import com.erp.orders.misc.LocationHelper
import com.erp.orders.misc.LocationListenerHolder
import com.erp.orders.misc.OnLocationChangedListener
import com.google.android.gms.location.LocationResult
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.concurrent.CompletableFuture
import retrofit2.Call
import retrofit2.Callback
import app.db.a5_2
import app.db.g7_2

open class i2_2 : l.W_2, U2.n_2, o4.p_2, U2.k_2, Callback<Any?>, E.c_2, N1.a_2, u0.c_2, x1.s_2, x1.a_2, x1.B_2, B.u0_2 {
    @JvmField
    val d: Int

    @JvmField
    var e: Any? = null

    companion object {
        /**
         * Fills a builder with the key URI and the encoded keyset, then with an output-prefix enum
         * chosen from the int returned by s.s_2.h(1). Values 0 to 3 map to TINK, LEGACY, RAW and
         * CRUNCHY, and anything else throws. The built message is wrapped with role 15.
         */
        @JvmStatic
        fun E(masterKeyUri: String?, encodedKeyset: ByteArray): i2_2 {
            val buildKeysetHandle: com.google.crypto.tink.shaded.protobuf.v_2 = A4.Q_2.t()
            buildKeysetHandle.c()
            A4.Q_2.m(buildKeysetHandle.e as A4.Q_2, masterKeyUri)
            val cryptoUtilsKt = com.google.crypto.tink.shaded.protobuf.i_2.d(encodedKeyset, 0, encodedKeyset.size)
            buildKeysetHandle.c()
            A4.Q_2.n(buildKeysetHandle.e as A4.Q_2, cryptoUtilsKt)
            val singular = s.s_2.h(1)
            val value: A4.h0_2 = when (singular) {
                0 -> A4.h0_2.TINK
                1 -> A4.h0_2.LEGACY
                2 -> A4.h0_2.RAW
                3 -> A4.h0_2.CRUNCHY
                else -> throw IllegalArgumentException("Unknown output prefix type")
            }
            buildKeysetHandle.c()
            A4.Q_2.o(buildKeysetHandle.e as A4.Q_2, value)
            val value2 = i2_2(buildKeysetHandle.a() as A4.Q_2, 15)
            return value2
        }
    }

    constructor(o: Any?, i: Int) {
        d = i
        e = o
    }

    constructor(kind: Int) {
        d = kind
        // Any kind other than 2 and 17 falls into the Handler branch, so a new kind passed here
        // silently gets a main-thread Handler; kind 2 leaves e null.
        when (kind) {
            2 -> {
            }
            17 -> {
                this.e = ArrayDeque<Any?>()
            }
            else -> {
                this.e = Handler(Looper.getMainLooper())
            }
        }
    }

    constructor(callback: ByteArray) {
        d = 24
        // Two bytes is the minimum because G reads the last two; the array is copied, so later
        // changes by the caller do not reach e.
        if (callback.size < 2) {
            throw IllegalArgumentException("Invalid APDU response data")
        }
        this.e = Arrays.copyOf(callback, callback.size)
    }

    constructor(quirks: B.t0_2, kind: Int) {
        d = kind
        // Kind 19 stores the capture-session quirk itself, or null if it is absent. Any other kind
        // stores the a field of the FPS-range quirk, or null when that quirk is absent.
        when (kind) {
            19 -> {
                this.e = quirks.b(CaptureSessionOnClosedNotCalledQuirk::class.java) as CaptureSessionOnClosedNotCalledQuirk?
            }
            else -> {
                val value = quirks.b(AeFpsRangeLegacyQuirk::class.java) as AeFpsRangeLegacyQuirk?
                this.e = if (value == null) null else value.a
            }
        }
    }

    constructor(cameraCaptureSession: CameraCaptureSession, handler: Handler) {
        d = 13
        if (Build.VERSION.SDK_INT >= 28) {
            this.e = t.g(cameraCaptureSession, null)
        } else {
            this.e = s.r_2(cameraCaptureSession, t.h_2(handler))
        }
    }

    constructor(clipData: ClipData, flags: Int) {
        d = 16
        this.e = J3.a_2.f(clipData, flags)
    }

    override fun B(i: Int) {
    }

    override fun C(i: Int, f: Float) {
    }

    override fun D(options: x1.x): x1.r_2 {
        // Role 20 serves assets through this same object, and role 21 passes the Resources in e
        // plus options.b(Uri, AssetFileDescriptor). Any other role falls back to x1.C_2.
        when (this.d) {
            20 -> {
                return x1.b_2(this.e as AssetManager, 0, this)
            }
            21 -> {
                return x1.b_2(this.e as Resources, options.b(Uri::class.java, AssetFileDescriptor::class.java))
            }
            else -> {
                return x1.C_2(this)
            }
        }
    }

    // Keeps at most 100 frames, then reverses their order
    fun F(list: Array<StackTraceElement?>?, isMainThread: Boolean): ArrayList<io.sentry.protocol.w_2>? {
        // Null or empty input returns null, not an empty list.
        if (list != null && list.size > 0) {
            val frames = ArrayList<io.sentry.protocol.w_2>()
            for (stackTraceElement in list) {
                if (stackTraceElement != null) {
                    val className = stackTraceElement.className
                    // All frames are eligible on the main thread. On other threads, classes under
                    // io.sentry. are dropped unless they sit under io.sentry.samples. or
                    // io.sentry.mobile.
                    if (isMainThread || !className.startsWith("io.sentry.") || className.startsWith("io.sentry.samples.")
                            || className.startsWith("io.sentry.mobile.")) {
                        val frame = io.sentry.protocol.w_2()
                        frame.r = this.H(className)
                        frame.f = className
                        frame.e = stackTraceElement.methodName
                        frame.d = stackTraceElement.fileName
                        if (stackTraceElement.lineNumber >= 0) {
                            frame.k = stackTraceElement.lineNumber
                        }
                        frame.t = stackTraceElement.isNativeMethod
                        frames.add(frame)
                        // Example: with 150 eligible frames, the first 100 in array order are
                        // kept; frames skipped by the filter do not count toward the limit.
                        if (frames.size >= 100) {
                            break
                        }
                    }
                }
            }
            Collections.reverse(frames)
            return frames
        }
        return null
    }

    // Reads the last two bytes as a big-endian short
    fun G(): Short {
        // Relies on the ByteArray constructor's minimum of two bytes. Example: last bytes 0x12,
        // 0x34 give 0x1234 = 4660; a high byte with the top bit set, such as 0x80 0x00, comes out
        // negative (-32768).
        val bytes = this.e as ByteArray
        val b1 = (bytes[bytes.size - 2].toInt() and 0xFF) shl 8
        val value = (bytes[bytes.size - 1].toInt() and 0xFF).or(b1).toShort()
        return value
    }

    /**
     * Resolves in-app status by prefix. A null or empty name counts as in-app. Includes are
     * checked before excludes, so a class matching both is in-app, and a name matching neither
     * yields null.
     */
    fun H(className: String?): Boolean? {
        val options = this.e as SentryOptions
        if (className != null && !className.isEmpty()) {
            for (option in options.inAppIncludes) {
                if (className.startsWith(option)) {
                    return true
                }
            }
            for (option in options.inAppExcludes) {
                if (className.startsWith(option)) {
                    return false
                }
            }
            return null
        }
        return true
    }

    override fun a(result: Any?) {
        result as Void?
    }

    override fun accept(p1: Any?, p2: Any?) {
        val client = this.e as l3.e_2
        val remoteClient: com.google.android.gms.common.internal.a_2 = p1 as l3.h_2
        val taskSource = p2 as B3.g
        val callback = l3.g(taskSource)
        val service: l3.a_2 = remoteClient.p() as l3.c_2
        val k = client.k
        val parcel = service.l()
        l3.k_2.a
        // The binder is written first and the string k second, so the parcel sent with code 2 has
        // that layout; reordering the writes changes what the receiving side reads.
        parcel.writeStrongBinder(callback)
        parcel.writeString(k)
        service.m(parcel, 2)
    }

    override fun build(): u0.f_2 {
        return u0.f_2(j2.j_2((this.e as ContentInfo.Builder).build()))
    }

    override fun j(): B.L_2 {
        return this.e as B.L_2
    }

    override fun l(): Any {
        val result = this.e as H6.g
        return t1.i_2(result.f as M1.g, result.k as A1.y_2)
    }

    override fun m(o: Any?) {
        val listeners = o as LocationListenerHolder
        val result = this.e as LocationResult
        val listenerHolder: LocationHelper = listeners.locationHelper
        // Only the newest location, the last in result.d, is considered; nothing happens when the
        // list is empty or no listener is registered.
        if (result.d.size != 0) {
            val onLocationChangedListener: OnLocationChangedListener? = listenerHolder.listener
            if (onLocationChangedListener != null) {
                val locationList = result.d
                // A fix is accepted when its accuracy is at most maxLocationAccuracy. With a limit
                // of 50, a fix at 30 stops updates and is delivered, while one at 80 is ignored
                // and updates keep running.
                if (!((locationList[locationList.size - 1] as Location).accuracy > listenerHolder.maxLocationAccuracy)) {
                    listenerHolder.stopLocationUpdates()
                    // Mock fixes still stop updates, but they bump the stored mock count and go to
                    // onMockLocation instead of onLocationChanged.
                    if ((locationList[locationList.size - 1] as Location).isFromMockProvider) {
                        val settings = SettingsManager()
                        settings.setMockLocationCount(settings.getMockLocationCount() + 1)
                        onLocationChangedListener.onMockLocation()
                        return
                    }
                    onLocationChangedListener.onLocationChanged(locationList[locationList.size - 1] as Location)
                }
            }
        }
    }

    override fun n(uri: Uri) {
        J3.a_2.l(this.e as ContentInfo.Builder, uri)
    }

    override fun onFailure(call: Call<Any?>, t: Throwable) {
        when (this.d) {
            9 -> (this.e as retrofit2.d_2).completeExceptionally(t)
            else -> (this.e as u6.j_2).resumeWith(a5_2.a(t))
        }
    }

    override fun onResponse(call: Call<Any?>, response: retrofit2.H_2<Any?>) {
        when (this.d) {
            9 -> {
                val future: CompletableFuture<Any?> = this.e as retrofit2.d_2
                // response.a.X picks the success branch; a non-success response becomes
                // A1.J_2(response) on the failed side, as in the continuation branch below.
                if (response.a.X) {
                    future.complete(response.b)
                } else {
                    future.completeExceptionally(A1.J_2(response))
                }
            }
            else -> {
                val continuation = this.e as u6.j_2
                if (response.a.X) {
                    val body = response.b
                    // A successful response with a null body becomes a failure whose message names
                    // the declaring class and method taken from the request's retrofit2.j_2 tag.
                    // If that tag is missing, X5.a_2 is thrown here instead of resuming.
                    if (body == null) {
                        val request = call.request()
                        val type = kotlin.jvm.internal.r_2.a(retrofit2.j_2::class.java)
                        val value = g7_2.a(type).cast(request.e.get(type))
                        if (value == null) {
                            throw X5.a_2()
                        }
                        val method = (value as retrofit2.j_2).a
                        val declaringClass = method.declaringClass
                        continuation.resumeWith(a5_2.a(X5.a_2("Response from " + declaringClass.name + "." + method.name
                                + " was null but response body type was declared as non-null")))
                    } else {
                        continuation.resumeWith(body)
                    }
                } else {
                    continuation.resumeWith(a5_2.a(A1.J_2(response)))
                }
            }
        }
    }

    override fun p(i: Int) {
        J3.a_2.k(this.e as ContentInfo.Builder, i)
    }

    override fun setExtras(extras: Bundle?) {
        J3.a_2.m(this.e as ContentInfo.Builder, extras)
    }

    override fun t(i: Int) {
    }

    override fun u(uri: Uri): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.m_2(1, uri, this.e as ContentResolver)
    }

    override fun v(exception: Throwable?) {
        // Under each session's own lock a, the deferred list k is drained by calling b() on every
        // entry and then set to null; u.n() runs after the lock is released.
        val session = this.e as s.Y_2
        synchronized(session.a) {
            val deferred = session.k
            if (deferred != null) {
                for (providerQuerySpec in deferred as List<B.Q_2>) {
                    providerQuerySpec.b()
                }
                session.k = null
            }
        }
        session.u.n()
        val repository = session.b
        // Applies the same cleanup to each session that precedes this one in repository.v() and
        // stops on reaching this session, so later sessions are left alone.
        for (other in repository.v() as List<s.Y_2>) {
            if (other === session) {
                break
            }
            synchronized(other.a) {
                val deferred = other.k
                if (deferred != null) {
                    for (providerQuerySpec in deferred as List<B.Q_2>) {
                        providerQuerySpec.b()
                    }
                    other.k = null
                }
            }
            other.u.n()
        }
        // Finally detaches this session from the repository's set, under the repository's lock b.
        synchronized(repository.b) {
            (repository.e as LinkedHashSet<Any?>).remove(session)
        }
    }

    override fun x(assetManager: AssetManager, path: String): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.j_2(assetManager, path, 1)
    }

    override fun z(input: o4.q_2, delimiters: CharSequence): Iterator<*> {
        return o4.o_2(this, input, delimiters, 0)
    }
}
