/*
 * Static helpers for string concatenation on StringBuilder, view inflation, running SQL on a
 * SQLiteDatabase, and mapping small integer codes to names. Each helper works only on its
 * arguments and keeps nothing between calls. The code-to-name mappings accept only their listed
 * codes and throw NullPointerException for any other value, so callers must stay in range.
 */
package app.tasks

import android.database.sqlite.SQLiteDatabase
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import database.ErpOrdersDbHelper

abstract class Helpers {
    constructor()

    /**
     * The int argument is ignored.
     */
    constructor(i: Int)

    companion object {
        @JvmStatic
        fun isAllowedState(state: Int): Boolean {
            // States 1 to 3 give false and 4 and 5 give true. Any other value, such as 0 or 6,
            // throws NullPointerException instead of returning false.
            return when (state) {
                1, 2, 3 -> false
                4, 5 -> true
                else -> throw NullPointerException()
            }
        }

        @JvmStatic
        fun inflateView(group: ViewGroup, layoutRes: Int, parent: ViewGroup?, attachToRoot: Boolean): View {
            // The inflater comes from group's context, while parent and attachToRoot are passed
            // through, so group need not be the parent.
            return LayoutInflater.from(group.context).inflate(layoutRes, parent, attachToRoot)
        }

        @JvmStatic
        fun newCastExceptionForObject(o: Any?): ClassCastException {
            // A null argument throws NullPointerException. Otherwise a new ClassCastException is
            // returned, not thrown, for the caller to throw.
            o!!
            return ClassCastException()
        }

        @JvmStatic
        fun newCastExceptionForIterator(iterator: Iterator<*>): ClassCastException {
            // Consumes one element from the iterator. A null element throws NullPointerException,
            // and an exhausted iterator throws NoSuchElementException.
            iterator.next()!!
            return ClassCastException()
        }

        @JvmStatic
        fun concatWithLong(s: String, number: Long): String = StringBuilder(s).append(number).toString()

        @JvmStatic
        fun concatWithFragment(s: String, fragment: Fragment?, suffix: String?): String =
            StringBuilder(s).append(fragment).append(suffix).toString()

        @JvmStatic
        fun concatPair(first: String?, second: String?): String = first + second

        @JvmStatic
        fun concatTriple(first: String?, second: String?, third: String?): String = first + second + third

        @JvmStatic
        fun concatQuad(a: String, b: String?, c: String?, d: String?): String =
            StringBuilder(a).append(b).append(c).append(d).toString()

        @JvmStatic
        fun appendLongAndString(builder: StringBuilder, number: Long, suffix: String?): String {
            builder.append(number)
            builder.append(suffix)
            return builder.toString()
        }

        @JvmStatic
        fun newBuilder(s: String?): StringBuilder = StringBuilder().append(s)

        @JvmStatic
        fun newBuilderWith(s: String?, s1: String?): StringBuilder = StringBuilder().append(s).append(s1)

        @JvmStatic
        fun newBuilderWithPair(s: String, s1: String?, s2: String?): StringBuilder =
            StringBuilder(s).append(s1).append(s2)

        @JvmStatic
        fun requireNullCast(value: Any?) {
            // Only null passes, and any other value throws ClassCastException.
            if (value != null) {
                throw ClassCastException()
            }
        }

        @JvmStatic
        fun appendAndExecSql(builder: StringBuilder, part1: String?, part2: String?, db: SQLiteDatabase) {
            // The builder is mutated first, and its whole accumulated text, not just the two
            // parts, runs as one SQL statement.
            builder.append(part1)
            builder.append(part2)
            db.execSQL(builder.toString())
        }

        // Creates the table from its entry in the schema asset.
        @JvmStatic
        fun createTable(helper: ErpOrdersDbHelper, key: String, db: SQLiteDatabase) {
            db.execSQL(helper.createTableSql(key))
        }

        @JvmStatic
        fun appendAllParts(builder: StringBuilder, part1: String?, part2: String?, part3: String?, part4: String?) {
            builder.append(part1)
            builder.append(part2)
            builder.append(part3)
            builder.append(part4)
        }

        @JvmStatic
        fun concatTwo(a: String, b: String?): String = StringBuilder(a).append(b).toString()

        @JvmStatic
        fun concatThreeParts(a: String, b: String?, c: String?): String = StringBuilder(a).append(b).append(c).toString()

        @JvmStatic
        fun getKeyAlgorithm(type: Int): String =
            when (type) {
                1 -> "RSA"
                2 -> "EC"
                else -> throw NullPointerException()
            }

        @JvmStatic
        fun getConstraintName(type: Int): String =
            when (type) {
                1 -> "NONE"
                2 -> "LEFT"
                3 -> "TOP"
                4 -> "RIGHT"
                5 -> "BOTTOM"
                6 -> "BASELINE"
                7 -> "CENTER"
                8 -> "CENTER_X"
                9 -> "CENTER_Y"
                else -> throw NullPointerException()
            }
    }
}
