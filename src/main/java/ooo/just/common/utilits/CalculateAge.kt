/*
 * Turns a yyyy-MM-dd date string into whole years elapsed until now, and formats an age with one
 * of three year-word resources chosen by the number's ending.
 */
package ooo.just.common.utilits

import android.content.Context

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

import ooo.just.common.R

@JvmName("calculateAge")
fun calculateAge(date: String?): Int? {
    if (date == null) return null
    val pattern = "yyyy-MM-dd"
    val format = SimpleDateFormat(pattern, Locale.getDefault())
    // The string is parsed in the default time zone, so the date means local midnight of that day.
    val itemDate: Date = try {
        format.parse(date) as Date
    } catch (e: ParseException) {
        return null
    }
    val delta = System.currentTimeMillis() - itemDate.time
    // A date that is now or in the future gives null rather than zero or a negative age.
    if (delta <= 0) return null
    // Division truncates, so a delta of 1.9 years gives 1.
    return (delta / MILLI_SECONDS_YEAR).toInt()
}

@JvmName("getTextAge")
fun Context.getTextAge(age: Int): String {
    return when(age) {
        // Ages not listed, such as 11 to 14 or 111, fall to the R.string.years form.
        1, 21, 31, 41, 51, 61, 71, 81, 91, 101 -> "$age ${getString(R.string.year)}"
        2, 22, 32, 42, 52, 62, 72, 82, 92, 3, 23, 33, 43, 53, 63, 73, 83, 93, 4, 24, 34, 44, 54,
        64, 74, 84, 94 -> "$age ${getString(R.string.yearsa)}"
        else -> "$age ${getString(R.string.years)}"
    }
}

// 365.26 days in milliseconds
private const val MILLI_SECONDS_YEAR = 31558464000L
