/*
 * Date parsing and formatting helpers, each using a new Locale.US SimpleDateFormat.
 */
package app.db

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

fun String.parseDate(format: String): Date? {
    // Date parse
    val sdf = SimpleDateFormat(format, Locale.US)
    // Throws ParseException if the start of the string does not match the format.
    return sdf.parse(this)
}

fun Date.formatDate(format: String): String =
    SimpleDateFormat(format, Locale.US).format(this)
