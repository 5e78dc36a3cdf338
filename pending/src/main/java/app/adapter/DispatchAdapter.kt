/*
 * Groups many unrelated behaviours in one class: the integer kind, fixed at construction, decides
 * what target holds and which interface methods do anything useful, and every method casts target
 * to the type its branch expects. The Int constructor derives target through createTarget, while
 * the others pair a given object with a fixed kind. Retrofit-facing methods turn calls into
 * futures or resume a coroutine continuation. ContentInfo accessors serve kind 12, and a stream
 * encoder copies input to a file. parseKeyset decrypts a keyset into a kind-11 instance that
 * buildPrimitive then checks and wraps, and the salesman methods enqueue asynchronous auth calls.
 */
package app.adapter

import app.api.ApiClient
import dorvolin.ActionErrorConsumer
import dorvolin.PasswordLoginErrorConsumer
import app.checks.MtrlInsertAction
import A4.F_2
import A4.M_2
import A4.O_2
import A4.V_2
import A4.W_2
import A4.h0_2

import android.content.ClipData
import android.content.res.Resources
import android.net.Uri
import android.util.Log
import android.view.ContentInfo

import androidx.camera.camera2.internal.compat.quirk.ExtraCroppingQuirk
import androidx.camera.camera2.internal.compat.quirk.SmallDisplaySizeQuirk

import com.erp.orders.restsync.http.HttpAuthService
import com.erp.orders.restsync.model.auth.SalesmanLoginRequest
import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException

import java.io.CharConversionException
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.lang.reflect.Type
import java.nio.ByteBuffer
import java.security.GeneralSecurityException
import java.util.Collections
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicInteger

import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response

import s.K_2

import t3.F2_2

import x1.x
import x1.z_2

import z.P_2

/**
 * Shared implementation of several callback, factory and adapter interfaces;
 * [kind] selects the behaviour and the type of [target].
 */
class DispatchAdapter : l.n_2, U2.n_2, U2.k_2, CallAdapter<Any?, Any?>, Callback<Any?>, E.c_2, N1.a_2, u0.e_2, x1.s_2, r1.b_2 {
    /**
     * Holds the object the current kind works on; its runtime type depends on kind and is cast
     * without checks, so calling a method meant for another kind fails with ClassCastException.
     */
    @JvmField
    var target: Any?

    @JvmField
    val kind: Int

    /**
     * The caller must pair target with a matching kind; nothing here checks them against each
     * other.
     */
    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * The first argument is not stored; the instance is fixed to kind 2 with shared as target, the
     * shape accept expects.
     */
    constructor(unused: l3.e_2, shared: P2.h_2) {
        this.target = shared
        this.kind = 2
    }

    /**
     * Kind 8 with a fresh counter starting at zero; the argument itself is not kept.
     */
    constructor(k: D.k_2) {
        this.target = AtomicInteger(0)
        this.kind = 8
    }

    /**
     * Kind equals the argument and target comes from createTarget, e.g. 16 gives z_2(7), 19 gives
     * null and an unlisted value gives an auth HTTP service.
     */
    constructor(i1: Int) {
        this.target = createTarget(i1)
        this.kind = i1
    }

    /**
     * Kind 12 wraps a platform ContentInfo, which b, e, f, g and toString read.
     */
    constructor(info: ContentInfo) {
        this.kind = 12
        this.target = info
    }

    /**
     * Kind 16 builds a loader from its z_2 target, and kind 17 pairs Resources with the
     * Uri-to-InputStream loader taken from factory; any other kind falls through and casts target
     * to io.sentry.q1_2, the type createTarget produces for kind 20.
     */
    override fun D(factory: x): x1.r_2 {
        when (this.kind) {
            16 -> {
                return x1.c_2(this.target as z_2, 1)
            }
            17 -> {
                val resources = this.target as Resources
                return x1.b_2(resources, factory.b(Uri::class.java, InputStream::class.java))
            }
        }
        return y1.a_2(this.target as io.sentry.q1_2)
    }

    /**
     * Kinds 7 and 21 ignore the result; every other kind runs the J.h_2 held in target and
     * discards result.
     */
    override fun a(result: Any?) {
        when (this.kind) {
            7 -> return
            21 -> return
            else -> (this.target as J.h_2).run()
        }
    }

    /**
     * Needs the kind-2 shape. Wraps completion in a binder callback, takes a parcel from the
     * remote service, writes the callback and then the shared target, and sends the parcel with
     * code 2; the order of writes fixes the parcel layout the service receives.
     */
    override fun accept(client: Any?, completion: Any?) {
        val target = this.target as P2.h_2
        val gmsClient: com.google.android.gms.common.internal.a_2 = client as l3.n_2
        val taskSource = completion as B3.g
        val callback = l3.d_2(0, taskSource)
        val service: l3.a_2 = gmsClient.p() as l3.b_2
        val parcel = service.l()
        parcel.writeStrongBinder(callback)
        l3.k_2.c(parcel, target)
        service.m(parcel, 2)
    }

    /**
     * Returns a future at once and enqueues call asynchronously with a callback built around that
     * same future, so the caller waits on the future instead of the call.
     */
    override fun adapt(call: Call<Any?>): Any? {
        val future = retrofit2.d_2(call)
        call.enqueue(io.sentry.i2_2(future, 9))
        return future
    }

    override fun b(): ClipData {
        return (target as ContentInfo).clip
    }

    /**
     * Copies the whole stream into file through a 65536-byte buffer borrowed from the array pool;
     * returns true only when every chunk was written and the stream closed without an IOException.
     */
    override fun d(model: Any?, file: File, options: r1.h_2?): Boolean {
        val data = model as InputStream?
        val arrayPool = this.target as u1.f_2
        val buffer: ByteArray = arrayPool.c(ByteArray::class.java, 65536) as ByteArray
        var success = false
        var fileOutputStream: OutputStream? = null
        try {
            fileOutputStream = app.db.P6_2.b(FileOutputStream(file), file)
            while (true) {
                // read returns -1 at end of stream; writing only the bytes read handles short
                // reads, e.g. a 70000-byte stream may arrive as 65536 bytes and then 4464.
                val read = data!!.read(buffer)
                if (read == -1) {
                    break
                }
                fileOutputStream!!.write(buffer, 0, read)
            }
            fileOutputStream!!.close()
            // success is set only after close returns, so an IOException thrown while closing
            // still yields false.
            success = true
        } catch (e: IOException) {
            Log.isLoggable("StreamEncoder", 3)
        } finally {
            // This close covers the path where the loop threw; its own IOException is swallowed so
            // the result stays false.
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close()
                } catch (ignored: IOException) {
                }
            }
            // The buffer goes back to the pool on every path, so later encodes can reuse it.
            arrayPool.g(buffer)
        }
        return success
    }

    override fun e(): Int {
        return (target as ContentInfo).flags
    }

    override fun f(): ContentInfo {
        return target as ContentInfo
    }

    private fun ignoreThrowable(error: Throwable) {
    }

    override fun g(): Int {
        return (target as ContentInfo).source
    }

    companion object {
        const val DEFAULT_KIND: Int = 0

        @JvmStatic
        @Throws(
            InvalidProtocolBufferException::class,
            CharConversionException::class,
            FileNotFoundException::class,
            GeneralSecurityException::class
        )
        /**
         * Reads the encrypted keyset message, decrypts its bytes with aead using empty associated
         * data and parses the plaintext as a keyset. Empty ciphertext and a non-positive p() both
         * raise "empty keyset", and a protobuf parse failure is rethrown as
         * GeneralSecurityException. The result is a kind-11 instance ready for buildPrimitive.
         */
        fun parseKeyset(
            reader: s.r_2,
            aead: u4.b_2
        ): DispatchAdapter {
            val encrypted = F_2.q(reader.n(), com.google.crypto.tink.shaded.protobuf.p_2.a())

            if (encrypted.o().size() == 0) {
                throw GeneralSecurityException("empty keyset")
            }
            val keyset: W_2
            try {
                keyset = W_2.t(
                    aead.b(encrypted.o().g(), ByteArray(0)), com.google.crypto.tink.shaded.protobuf.p_2.a()
                )
                if (keyset.p() <= 0) {
                    throw GeneralSecurityException("empty keyset")
                }
            } catch (invalidProtocolBufferException: InvalidProtocolBufferException) {
                // The protobuf exception is replaced, so callers only need to handle
                // GeneralSecurityException for bad key material.
                throw GeneralSecurityException("invalid keyset, corrupted key material")
            }
            return DispatchAdapter(keyset, 11)
        }

        /**
         * Kinds 13 and 14 look up a quirk by class, 16 and 20 build fixed objects and 19 yields
         * null; every other value creates the auth service with a null second argument, where
         * salesmanLogin2 passes a base URL.
         */
        private fun createTarget(i1: Int): Any? {
            when (i1) {
                13 -> return v.a_2.a.b(
                    SmallDisplaySizeQuirk::class.java
                )
                14 -> return v.a_2.a.b(
                    ExtraCroppingQuirk::class.java
                )
                16 -> return z_2(7)
                19 -> return null
                20 -> return io.sentry.q1_2(18)
            }
            return ApiClient.createService(
                HttpAuthService::class.java,
                null
            )
        }
    }

    /**
     * Builds a t1.p_2 from the seven fields of the l.j1_2 held in target; each field is cast here,
     * so a field of the wrong type fails at this call.
     */
    override fun l(): Any {
        val factory = target as l.j1_2
        return t1.p_2(
            factory.a as w1.d_2,
            factory.b as w1.d_2,
            factory.c as w1.d_2,
            factory.d as w1.d_2,
            factory.e as t1.l_2,
            factory.f as t1.l_2,
            factory.g as A1.y_2
        )
    }

    /**
     * Needs kind 11. Checks that a wrapper is registered for cls, validates every ENABLED key,
     * builds a primitive set keyed by output prefix, and hands it to that wrapper.
     */
    @Throws(GeneralSecurityException::class)
    fun buildPrimitive(cls: Class<*>): Any? {
        val wrapper = t4.j_2.e.get(cls) as t4.h_2?
        val cls2: Class<*>? = if (wrapper == null) {
            null
        } else {
            wrapper.a()
        }
        if (cls2 == null) {
            throw GeneralSecurityException("No wrapper found for " + cls.name)
        }
        val keyset = this.target as W_2
        val primaryId = keyset.r()
        // Only ENABLED keys count; each must have key data and a known prefix, the primary id may
        // appear at most once, and allPublic stays true only while every enabled key's material is
        // ASYMMETRIC_PUBLIC.
        var enabledCount = 0
        var hasPrimary = false
        var allPublic = true
        for (key in keyset.q() as List<V_2>) {
            if (key.t() == O_2.ENABLED) {
                if (!key.u()) {
                    throw GeneralSecurityException(String.format("key %d has no key data", key.r()))
                } else if (key.s() == h0_2.UNKNOWN_PREFIX) {
                    throw GeneralSecurityException(String.format("key %d has unknown prefix", key.r()))
                } else if (key.t() == O_2.UNKNOWN_STATUS) {
                    throw GeneralSecurityException(String.format("key %d has unknown status", key.r()))
                } else {
                    if (key.r() == primaryId) {
                        if (hasPrimary) {
                            throw GeneralSecurityException("keyset contains multiple primary keys")
                        }
                        hasPrimary = true
                    }
                    if (key.q().q() != M_2.ASYMMETRIC_PUBLIC) {
                        allPublic = false
                    }
                    enabledCount = enabledCount + 1
                }
            }
        }
        // With zero enabled keys nothing can be built; a keyset without a primary is still
        // accepted when all enabled keys are public.
        if (enabledCount == 0) {
            throw GeneralSecurityException("keyset must contain at least one ENABLED key")
        } else if (hasPrimary || allPublic) {
            // entries maps an identifier derived from each prefix to an unmodifiable list of
            // entries, and f records the primitive class the wrapper must accept.
            val primitiveSet = t3.g()
            primitiveSet.d = ConcurrentHashMap<Any?, Any?>()
            primitiveSet.f = cls2
            val inputClass = primitiveSet.f as Class<*>
            for (key in keyset.q() as List<V_2>) {
                if (key.t() == O_2.ENABLED) {
                    val primitive = t4.j_2.c(key.q().r(), key.q().s(), cls2)
                    val entries = primitiveSet.d as ConcurrentHashMap<Any?, Any?>
                    if (key.t() != O_2.ENABLED) {
                        throw GeneralSecurityException("only ENABLED key is allowed")
                    }
                    // Output prefix: a marker byte followed by the key id, or a fixed prefix
                    val ordinal = key.s().ordinal
                    val prefix: ByteArray
                    // Ordinal 1 gives marker byte 1 followed by the 4-byte big-endian key id, e.g.
                    // id 258 gives 01 00 00 01 02; ordinals 2 and 4 use marker 0 instead.
                    if (ordinal == 1) {
                        prefix = ByteBuffer.allocate(5).put(1.toByte()).putInt(key.r()).array()
                    } else if (ordinal == 2 || ordinal == 4) {
                        prefix = ByteBuffer.allocate(5).put(0.toByte()).putInt(key.r()).array()
                    } else if (ordinal == 3) {
                        prefix = t4.b_2.a
                    } else {
                        throw GeneralSecurityException("unknown output prefix type")
                    }
                    val entry = t4.f_2(
                        primitive,
                        prefix,
                        key.t(),
                        key.s()
                    )
                    val entryList = ArrayList<Any?>()
                    entryList.add(entry)
                    val identifier = t4.g(entry.a())
                    // put replaces any list already stored; when one existed, the list is rebuilt
                    // as the old entries plus this one, so keys sharing a prefix keep insertion
                    // order and every stored list stays unmodifiable.
                    val previous = entries.put(identifier, Collections.unmodifiableList(entryList)) as List<*>?

                    if (previous != null) {
                        val mergedList = ArrayList<Any?>()
                        mergedList.addAll(previous)
                        mergedList.add(entry)
                        entries.put(identifier, Collections.unmodifiableList(mergedList))
                    }
                    // The entry whose id matches the primary id becomes e, but only if it is
                    // enabled and can be found again by its prefix.
                    if (key.r() == keyset.r()) {
                        if (entry.c != O_2.ENABLED) {
                            throw IllegalArgumentException("the primary entry has to be ENABLED")
                        } else if (primitiveSet.c(entry.a()).isEmpty()) {
                            throw IllegalArgumentException("the primary entry cannot be set to an entry which is not held by this primitive set")
                        } else {
                            primitiveSet.e = entry
                        }
                    }
                }
            }
            // The wrapper is looked up again, and its input class must equal the class stored in
            // the set before it wraps the set.
            val wrapper2 = t4.j_2.e.get(cls) as t4.h_2?
            if (wrapper2 == null) {
                throw GeneralSecurityException("No wrapper found for " + inputClass.name)
            } else if (wrapper2.a().equals(inputClass)) {
                return wrapper2.c(primitiveSet)
            } else {
                throw GeneralSecurityException(
                    "Wrong input primitive class, expected " + wrapper2.a() + ", got " + inputClass
                )
            }
        } else {
            throw GeneralSecurityException("keyset doesn't contain a valid primary key")
        }
    }

    /**
     * Expects the first token to have code 1 and the next to have code 5, reads that as the tag
     * name, stores it as the current path name and passes cls to the adapter held in target.
     */
    fun readXmlElement(r: R6.h_2, cls: Class<*>) {
        val reader = n5.f_2(r)
        val peeked = reader.d
        // d caches a peeked token; zero means nothing is cached, so c() peeks a fresh one.
        if ((if (peeked == 0) reader.c() else peeked) == 1) {
            reader.z(3)
            reader.d = 0
            if (reader.c() != 5) {
                reader.G("Expected XML Tag Element name, but have " + kotlin.jvm.internal.i_2.m(reader.o()))
                throw NullPointerException()
            }
            val index = r.s(n5.f_2.r)
            val buffer = reader.q
            // -1 means r.s found no match, so the whole rest of the buffer becomes the name.
            val name: String = if (index != -1L) {
                buffer.L(index, s6.a_2.a)
            } else {
                buffer.O()
            }
            reader.d = 0
            reader.e[reader.n - 1] = name
            reader.z(4)
            ((this.target as J3.c_2).e as n5.a_2).a(cls)
            throw NullPointerException()
        }
        // Any other first token is reported with the expected and actual codes and a path built
        // from n, e and k.
        val expected = kotlin.jvm.internal.i_2.m(1)
        val actual = kotlin.jvm.internal.i_2.m(reader.o())
        throw A1.z_2(
            "Expected " + expected + " but was " + actual + " at path " + n5.e_2.d(
                reader.n,
                reader.e,
                reader.k
            )
        )
    }

    /**
     * target must be the Type supplied at construction.
     */
    override fun responseType(): Type {
        return this.target as Type
    }

    /**
     * Creates an auth service for baseUrl on every call and enqueues the login; the callback gets
     * this adapter, action, onError, the base URL and the credentials, so results are handled
     * there. !! throws if createService returns null.
     */
    fun salesmanLogin2(
        baseUrl: String,
        login: String,
        password: String,
        action: MtrlInsertAction,
        onError: PasswordLoginErrorConsumer
    ) {
        (ApiClient.createService(
            HttpAuthService::class.java,
            baseUrl
        ) as HttpAuthService?)!!
            .salesmanLogin(
                SalesmanLoginRequest(
                    login,
                    password
                )
            )
            .enqueue(
                SalesmanLoginCallback(
                    this,
                    action,
                    onError,
                    baseUrl,
                    login,
                    password
                )
            )
    }

    /**
     * Same pattern as salesmanLogin2 with no request body; the callback gets this adapter, action,
     * onError and the base URL.
     */
    fun salesmanLogout2(
        baseUrl: String,
        action: io.sentry.android.ndk.b_2,
        onError: ActionErrorConsumer
    ) {
        (ApiClient.createService(
            HttpAuthService::class.java,
            baseUrl
        ) as HttpAuthService?)!!
            .salesmanLogout()
            .enqueue(
                SalesmanLogoutCallback(
                    this,
                    action,
                    onError,
                    baseUrl
                )
            )
    }

    /**
     * Under the manager's lock, clears flag e and reads the pending task; if one was present, it
     * is dispatched outside the lock with code 2441.
     */
    override fun m(result: Any?) {
        val manager = (this.target as p3.g).e
        val task = synchronized(manager) {
            manager.e = false
            (manager.f as U2.l_2).c as U2.j_2?
        }
        if (task != null) {
            (manager.k as p3.a_2).b(task, 2441)
        }
    }

    /**
     * Resumes the waiting continuation with the throwable as a failure; Retrofit calls either this
     * or onResponse for each enqueued call.
     */
    override fun onFailure(call: Call<Any?>, t: Throwable) {
        (this.target as u6.j_2).resumeWith(Result.failure(t))
    }

    /**
     * Every HTTP response, error status codes included, resumes as a success, so callers must
     * inspect the Response themselves.
     */
    override fun onResponse(call: Call<Any?>, response: Response<Any?>) {
        (this.target as u6.j_2).resumeWith(Result.success(response))
    }

    override fun toString(): String {

        // Kind 11 prints what t4.k_2.a builds from the keyset, kind 12 wraps the ContentInfo text,
        // and other kinds use the default text.
        when (this.kind) {
            11 -> {
                return t4.k_2.a(
                    target as W_2
                ).toString()
            }
            12 -> {

                val sb = StringBuilder()
                sb.append("ContentInfoCompat{")
                sb.append(target as ContentInfo)
                sb.append("}")
                return sb.toString()
            }
        }
        return super.toString()
    }

    /**
     * Kind 7, under the session lock, calls d.q(), then logs and calls d() only when the state is
     * 3, 5 or 6 and the error is not a cancellation, so cancelled opens stay silent. Kind 21
     * closes its target, and other kinds ignore the error.
     */
    override fun v(error: Throwable) {
        when (this.kind) {
            7 -> {
                synchronized((target as K_2).a) {
                    (target as K_2).d.q()

                val state = s.s_2.h((this.target as K_2).i)
                if ((state == 3 || state == 5 || state == 6) &&
                    error !is CancellationException
                ) {
                    val TAG = "CaptureSession"
                    F2_2.h(
                        TAG,
                        "Opening session with fail " + s.s_2.j(
                            (this.target as K_2).i
                        ), error
                    )
                    (this.target as K_2).d()
                }
                }
            }
            21 -> {
                (target as P_2).close()
            }
        }
    }

}
