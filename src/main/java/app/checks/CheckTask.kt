package app.checks

import com.scottyab.rootbeer.RootBeer
import database.OrdersDatabase
import java.util.function.Supplier

/**
 * kind picks the work. 0 runs the root checks on a RootBeer payload, and anything else acquires an
 * OrdersDatabase payload. A payload of the wrong type throws ClassCastException.
 */
class CheckTask(val payload: Any, val kind: Int) : Supplier<Any?> {

    override fun get(): Any? = when (kind) {
        0 -> (payload as RootBeer).isRooted()
        else -> {
            val database = payload as OrdersDatabase
            // The writable database is opened by the first acquirer only
            synchronized(database) {
                // Counting under the lock means a second caller cannot get past this block before
                // db has been set.
                if (database.openCounter.incrementAndGet() == 1) {
                    database.db = database.helper.writableDatabase
                }
            }
            database
        }
    }
}
