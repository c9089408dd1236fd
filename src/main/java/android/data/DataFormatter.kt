/*
 * Shared date patterns, plus helpers that turn a Date into a day label for message lists and parse
 * nullable strings into Dates. The formatters are top-level values, so every caller shares the
 * same SimpleDateFormat instances.
 */
package android.data

import android.content.Context
import java.text.SimpleDateFormat
import java.time.format.DateTimeFormatter
import java.util.Date
import java.util.Locale
import ooo.just.common.R
import ooo.just.common.utilits.DateCompareResult
import ooo.just.common.utilits.dateCompareToNow

val timeFormat = DateTimeFormatter.ofPattern("HH:mm")
val dateFormat        = SimpleDateFormat("dd.MM.yyyy", Locale.US)
val zoneTimeFormat    = SimpleDateFormat("HH:mm", Locale.US)
val isoDateFormat     = SimpleDateFormat("yyyy-MM-dd",Locale.US)
val zoneDateFormat    = SimpleDateFormat("yyyy-MM-dd'T'HH:mm",Locale.US)
val fullDateFormat    = SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.US)

/**
 * Today and yesterday become localized string resources. Anything older, including this week,
 * shows the day and full month name in the device locale, such as "05 March" in English.
 */
fun Context.messagesDateFormatter(data: Date): String =
    when (dateCompareToNow(data)) {
        DateCompareResult.TODAY     -> resources.getString(R.string.today)
        DateCompareResult.YESTERDAY -> resources.getString(R.string.yesterday)
        DateCompareResult.WEEK,
        DateCompareResult.EARLIER   -> SimpleDateFormat("dd MMMM", Locale.getDefault()).format(data)
    }

@JvmName("messagesDateFormatterOf")
fun messagesDateFormatter(context: Context, data: Date): String = context.messagesDateFormatter(data)

/**
 * A null receiver, or text the formatter cannot parse, gives the current time instead of throwing,
 * so a result equal to now may mean the input failed.
 */
fun String?.getDate(formatter:SimpleDateFormat):Date =
    if (this == null)
        Date()
    else try {
        formatter.parse(this)!!
    } catch (ignore: Exception) {
        Date()
    }
