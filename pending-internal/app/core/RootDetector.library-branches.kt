// Out of the build: RootDetector constructors/branches that serve only library internals (Google sign-in storage, ML Kit, CameraX, RootBeer, Glide, ...) and cannot compile, cut verbatim from wip/app/core/RootDetector.kt.
package app.core

import B.B0_2
import B.C0_2
import B.J0_2
import B.L0_2
import B.N_2
import B.S_2
import B.z_2

import B3.m_2

import O.q_2

import R2.b_2

import U2.n_2

import V2.w_2

import android.app.Activity
import android.app.PendingIntent
import android.content.Context
import android.content.pm.PackageManager
import android.database.sqlite.SQLiteDatabase
import android.graphics.Rect
import android.os.Parcel
import android.text.TextUtils
import android.util.Rational
import android.view.View
import android.widget.EditText

import androidx.camera.view.PreviewView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.lifecycle.Q_2

import com.erp.orders.OrdersApplication
import com.erp.orders.misc.LocationSettingsListener
import com.erp.orders.misc.LocationSettingsRequester
import com.erp.orders.misc.Messages
import com.google.android.gms.auth.api.signin.GoogleSignInOptions
import com.google.mlkit.vision.barcode.internal.zzh

import app.view.B_2

import java.io.File
import java.io.InputStream
import java.io.Reader
import java.nio.Buffer
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Calendar
import java.util.Collections
import java.util.Locale
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.ReentrantLock

import k6.l_2

import l.c1_2
import l.g0_2

import org.json.JSONException
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserException
import org.xmlpull.v1.XmlPullParserFactory

import app.db.B6_2

import t3.F2_2

import u0.A0_2
import u0.u_2

import v0.s_2

import z.Y_2
import z.i0_2

/**
 * Holds a single target object and implements several callbacks that act on it.
 */
class RootDetector : r1.f_2, E.a_2, L2.b_2, s_2, Y_2, Q_2, n_2, B3.c_2, g0_2, c1_2, u_2, g5.d_2, B_2
{
    // Holds whatever object the constructor that ran stored: sign-in storage, a scanner, a
    // calendar, a name-to-state map, initializers, a parser factory, a byte buffer, a thread pool
    // and so on. Each method casts target to the type it expects, so calling a method on an
    // instance built by a different constructor throws ClassCastException.
    @JvmField
    val target: Any?

    companion object
    {
        // The shared instance is set only by getInstance. It keeps the object built by the Context
        // constructor.
        @JvmField
        var instance: RootDetector? = null

        /**
         * Find if a binary exists in one of the known locations.
         *
         * @param binaryName The name of the binary to find.
         * @return [Boolean] containing the result: `true` if binary is found, `false` otherwise.
         */
        @JvmStatic
        fun detectBinary(binaryName: String): Boolean
        {
            // Once set, found stays true, and the loop still visits every location, so each match
            // is reported.
            var found = false

            // Search in each known location for the binary
            for (location in h5.a_2.a())
            {
                val binaryLocation: String = A.k_2.g(location, binaryName)
                // Only existence is tested, as File(location, binaryName). The file is not run or
                // read.
                if (File(location, binaryName).exists())
                {
                    StringBuilder().append(binaryLocation).append(" binary detected!")
                    B6_2.b()
                    found = true
                }
            }

            return found
        }

        /**
         * Returns the singleton's only instance.
         *
         * @param context The application's [Context].
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): RootDetector
        {
            // Only the application context is passed on, so the shared instance does not keep an
            // Activity alive.
            val applicationContext = context.applicationContext
            synchronized(RootDetector::class.java)
            {
                // Creation happens at most once, under the lock. Later calls return the stored
                // instance and ignore their context argument.
                return instance ?: RootDetector(applicationContext).also { instance = it }
            }
        }
    }

    constructor(signInClient: a3.g, request: a3.a_2)
    {
        target = request
    }

    constructor(scanner: zzh, flags: Int, mode: Int)
    {
        target = scanner
    }


    constructor(context: Context)
    {
        // The storage object becomes target, so clear() can later work on it.
        val storage = b_2.a(context)
        target = storage
        storage.b()
        val accountKey = storage.d("defaultGoogleSignInAccount")
        // The options are looked up only when a value was stored under
        // "defaultGoogleSignInAccount". The key for the options is built by b_2.f from
        // "googleSignInOptions" and that value.
        if (!TextUtils.isEmpty(accountKey))
        {
            val options = storage.d(b_2.f("googleSignInOptions", accountKey))
            if (options != null)
            {
                try
                {
                    // Stored options that fail to parse throw JSONException. It is swallowed, so
                    // construction still finishes.
                    GoogleSignInOptions.a(options)
                }
                catch (e: JSONException)
                {
                    // Stored options that cannot be parsed are ignored
                }
            }
        }
    }

    constructor(calendar: Calendar)
    {
        calendar.get(Calendar.DAY_OF_WEEK)
        target = calendar
    }

    constructor(id: String)
    {
        // The id argument is not used. The map is keyed by name and keeps insertion order, so the
        // getAttached methods return entries in the order they were added.
        target = LinkedHashMap<String, J0_2>()
    }

    constructor(vararg initializers: U0.d_2)
    {
        target = initializers
    }

    constructor(kind: Int)
    {
        // Kind 29 gives a namespace-aware parser factory for f and x. Any kind other than 4, 8 or
        // 29 gives a 4-byte buffer, exactly one Int, for a().
        target = when (kind)
        {
            4 -> M4.c_2(2)
            8 -> ArrayList<Any?>()
            29 ->
            {
                val factory = XmlPullParserFactory.newInstance()
                factory.setNamespaceAware(true)
                factory
            }
            else -> ByteBuffer.allocate(4)
        }
    }

    constructor(text: EditText)
    {
        target = io.sentry.internal.debugmeta.c_2(text)
    }

    constructor(threadFactory: D6.g)
    {
        // With zero core threads, an unbounded maximum and a SynchronousQueue, each task is handed
        // straight to an idle thread or to a new one. Idle threads end after 60 seconds.
        target = ThreadPoolExecutor(0, Int.MAX_VALUE, 60L, TimeUnit.SECONDS, SynchronousQueue<Runnable>(), threadFactory)
    }

    override fun a(keyBytes: ByteArray, value: Any?, digest: MessageDigest)
    {
        // A null value returns early and leaves the digest untouched.
        val number = value as Int? ?: return
        digest.update(keyBytes)
        val buffer = target as ByteBuffer
        // The buffer is shared, so access is synchronized. Its position is reset to 0 before
        // putInt, because after one call it sits at 4 and another putInt would overflow. The Int
        // is written big-endian, so 258 adds the bytes 00 00 01 02 after the key bytes.
        synchronized(buffer)
        {
            (buffer as Buffer).position(0)
            digest.update(buffer.putInt(number).array())
        }
    }

    override fun accept(client: Any?, completionSource: Any?)
    {
        val clientImpl: com.google.android.gms.common.internal.a_2 = client as a3.h_2
        val source = completionSource as B3.g
        val callback = a3.f_2(1, source)
        val service: l3.a_2 = clientImpl.p() as a3.e_2
        val request = target as a3.a_2
        val parcel = Parcel.obtain()
        // The parcel is written in this order: interface token, callback binder, request, then a
        // null binder. It is then passed to service.k with code 2.
        parcel.writeInterfaceToken(service.f)
        parcel.writeStrongBinder(callback)
        m3.a_2.c(parcel, request)
        parcel.writeStrongBinder(null)
        service.k(parcel, 2)
    }

    override fun apply(input: Any?): s4.a_2
    {
        return E.i_2.c((target as o.a_2).apply_2(input))
    }

    override fun c(dayOfWeek: Int): CharSequence?
    {
        val calendar = target as Calendar
        // This changes the shared calendar's day of week and then returns its short name in the
        // default locale. In an English locale, Calendar.MONDAY gives "Mon".
        calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek)
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault())
    }

    override fun d(view: View): Boolean
    {
        val drawerLayout = target as DrawerLayout
        // Returns true only after c(view, true) has run, and only when DrawerLayout.n accepts the
        // view and i(view) is not 2.
        if (DrawerLayout.n(view) && drawerLayout.i(view) != 2)
        {
            drawerLayout.c(view, true)
            return true
        }
        return false
    }

    override fun e(request: i0_2)
    {
        val previewView = target as PreviewView
        // When g3.e_2.b() is false, the same request is posted to the view's executor and this
        // call returns, so the setup below always runs on that executor.
        if (!g3.e_2.b())
        {
            // Not on the main thread: run again on the view's executor
            g0.i_2.c(previewView.context).execute(N_2(this, 8, request))
            return
        }
        F2_2.a("PreviewView")
        val camera: z_2 = request.d
        previewView.s = camera.n()
        val transform: O.k_2 = previewView.r
        val rect: Rect = camera.e().b()
        Rational(rect.width(), rect.height())
        synchronized(transform)
        {
            transform.b = rect
        }
        request.b(g0.i_2.c(previewView.context), S_2(this, camera, request, 3))
        val implementation: O.j_2? = previewView.e
        val mode: O.g = previewView.d
        // The implementation is replaced when the current one is not a q_2 or when PreviewView.b
        // accepts the request. O.s_2 is used when b is true, otherwise q_2.
        if (implementation !is q_2 || PreviewView.b(request, mode))
        {
            val newImplementation: O.j_2
            if (PreviewView.b(request, previewView.d))
            {
                val textureImplementation = O.s_2(previewView, previewView.k)
                newImplementation = textureImplementation
                textureImplementation.i = false
                textureImplementation.k = AtomicReference()
            }
            else
            {
                newImplementation = q_2(previewView, previewView.k)
            }
            previewView.e = newImplementation
        }
        val stateObserver = O.d_2(camera.n(), previewView.p, previewView.e)
        previewView.q.set(stateObserver)
        camera.d().g(g0.i_2.c(previewView.context), stateObserver)
        previewView.e.e(request, S_2(this, stateObserver, camera, 4))
        // The child view is added only if it is not already attached, since indexOfChild gives -1
        // for a view that is not a child.
        if (previewView.indexOfChild(previewView.f) == -1)
        {
            previewView.addView(previewView.f)
        }
    }

    override fun execute(): Any?
    {
        val store = target as K2.g
        // For example, 10,000 − 3,000 gives a cutoff of 7,000, so rows with timestamp_ms below
        // 7,000 are deleted.
        val cutoff = store.e.d() - store.k.d
        val database: SQLiteDatabase = store.c()
        database.beginTransaction()
        val deleted: Int
        try
        {
            deleted = database.delete("events", "timestamp_ms < ?", arrayOf(cutoff.toString()))
            database.setTransactionSuccessful()
        }
        finally
        {
            // endTransaction runs even when delete throws. In that case setTransactionSuccessful
            // was never reached, so the delete is rolled back.
            database.endTransaction()
        }
        // Returns the number of deleted rows, which is 0 when none are older than the cutoff.
        return deleted
    }

    @Throws(XmlPullParserException::class)
    override fun f(reader: Reader?): h7.h_2
    {
        // Each call gets a new parser from the shared factory. A null reader leaves the parser
        // without input.
        val parser: XmlPullParser = (target as XmlPullParserFactory).newPullParser()
        if (reader != null)
        {
            parser.setInput(reader)
        }
        return V2.i_2(parser)
    }

    fun completeWithNull()
    {
        ((target as M4.c_2).e as m_2).k(null)
    }


    fun getAttachedBuilder(): B0_2
    {
        val builder = B0_2()
        val attachedNames = ArrayList<String>()
        for (entry in (target as LinkedHashMap<String, J0_2>).entries)
        {
            val state = entry.value
            // Only entries whose state has e set are added. The names list is filled alongside
            // them.
            if (state.e)
            {
                builder.a(state.a)
                attachedNames.add(entry.key)
            }
        }
        attachedNames.toString()
        F2_2.a("UseCaseAttachState")
        return builder
    }

    fun getAttachedConfigs(): Collection<Any?>
    {
        val list = ArrayList<Any?>()
        for (entry in (target as LinkedHashMap<String, J0_2>).entries)
        {
            if (entry.value.e)
            {
                list.add(entry.value.a)
            }
        }
        // Returns a read-only snapshot of the attached states' a values. getAttachedUseCaseConfigs
        // does the same with the b values.
        return Collections.unmodifiableCollection(list)
    }

    fun getAttachedUseCaseConfigs(): Collection<Any?>
    {
        val list = ArrayList<Any?>()
        for (entry in (target as LinkedHashMap<String, J0_2>).entries)
        {
            if (entry.value.e)
            {
                list.add(entry.value.b)
            }
        }
        return Collections.unmodifiableCollection(list)
    }

    fun detectPackages(packages: ArrayList<String>): Boolean
    {
        // Requires target to be the OrdersApplication. Every package is tried and each installed
        // one is logged. The result is true if at least one is installed.
        val packageManager = (target as OrdersApplication).packageManager
        var found = false
        for (packageName in packages)
        {
            try
            {
                // getPackageInfo throws NameNotFoundException for a package that is not installed,
                // so reaching the next line means it is present.
                packageManager.getPackageInfo(packageName, 0)
                B6_2.a("$packageName ROOT management app detected!")
                found = true
            }
            catch (e: PackageManager.NameNotFoundException)
            {
                // Package is not installed
            }
        }
        return found
    }

    fun isAttached(name: String): Boolean
    {
        val states = target as LinkedHashMap<String, J0_2>
        // An unknown name reports false rather than throwing.
        if (!states.containsKey(name))
        {
            return false
        }
        return states[name]!!.e
    }

    fun createTask(input: Any?): m_2
    {
        // Throws ClassCastException when input is not a List.
        val list = input as List<*>
        val task = m_2()
        task.i(list)
        return task
    }

    fun updateUseCase(name: String, config: C0_2, useCaseConfig: L0_2, spec: B.h_2, types: List<*>)
    {
        val states = target as LinkedHashMap<String, J0_2>
        // An unknown name is ignored, so this method can only replace an entry, never add one.
        if (!states.containsKey(name))
        {
            return
        }
        val state = J0_2(config, useCaseConfig, spec, types)
        val previous = states[name]!!
        // Flags e and f are copied from the old state, so replacing the configs keeps the entry's
        // attach state.
        state.e = previous.e
        state.f = previous.f
        states[name] = state
    }

    @Synchronized
    fun clear()
    {
        val storage = target as b_2
        val lock: ReentrantLock = storage.a
        // The storage's lock is held while all entries are cleared through its editor. The finally
        // block releases it even if clearing throws.
        lock.lock()
        try
        {
            storage.b.edit().clear().apply()
        }
        finally
        {
            lock.unlock()
        }
    }

    override fun t(view: View, insets: A0_2): A0_2
    {
        val sheet = target as g4.g
        // Three inset values are copied into the sheet before sheet.e() runs. The insets are
        // returned unchanged.
        sheet.m = insets.a()
        sheet.n = insets.b()
        sheet.o = insets.c()
        sheet.e()
        return insets
    }

    override fun v(modelClass: Class<*>, extras: U0.c_2): androidx.lifecycle.N_2
    {
        val initializers = target as Array<U0.d_2>
        var viewModel: androidx.lifecycle.N_2? = null
        // Every initializer is checked, so the last one matching modelClass wins. A result that is
        // not an N_2 counts as none.
        for (initializer in initializers)
        {
            if (initializer.a.equals(modelClass))
            {
                val created = (initializer.b as l_2).invoke(extras)
                viewModel = if (created is androidx.lifecycle.N_2) created else null
            }
        }
        if (viewModel == null)
        {
            // Thrown when no initializer matches or none produced an N_2.
            throw IllegalArgumentException("No initializer set for given class " + modelClass.name)
        }
        return viewModel
    }

    @Throws(XmlPullParserException::class)
    override fun x(stream: InputStream?): h7.h_2
    {
        val parser: XmlPullParser = (target as XmlPullParserFactory).newPullParser()
        if (stream != null)
        {
            // Passing null as the encoding lets the parser detect the encoding from the stream.
            parser.setInput(stream, null)
        }
        return V2.i_2(parser)
    }
}
