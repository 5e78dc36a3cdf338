/*
 * Acts as a FilenameFilter with two roles picked by a: role 0 delegates to a v_2. Any other role
 * uses the directory scan only to collect replay frame files into the cache, always returning
 * false.
 */
package io.sentry

import java.io.File
import java.io.FilenameFilter

class t_2(@JvmField val b: Any?, @JvmField val a: Int) : FilenameFilter {
    override fun accept(dir: File?, name: String): Boolean {
        when (a) {
            0 -> {
                return (b as v_2).a(name)
            }
            else -> {
                val cache = b as io.sentry.android.replay.i_2
                // Frame files are named "<timestamp>.jpg"
                if (name.endsWith(".jpg")) {
                    val file = File(dir, name)
                    var name2 = file.name
                    val lastIndexOf = name2.lastIndexOf(".")
                    if (lastIndexOf != -1) {
                        name2 = name2.substring(0, lastIndexOf)
                    }

                    // Files are skipped when s6.o_2.d returns null for the stem; for example,
                    // "12.jpg" is checked as "12".
                    val segmentTimestamp = s6.o_2.d(name2)
                    if (segmentTimestamp != null) {
                        val value = io.sentry.android.replay.j_2(file, null, segmentTimestamp)
                        cache.r.add(value)
                    }
                }
                return false
            }
        }
    }
}
