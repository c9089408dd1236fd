/*
 * Formats a last-message time relative to the current date, in the device locale. Today's dates
 * show hours and minutes, dates from yesterday or this week show the weekday name, and older dates
 * show day and month.
 */
@file:JvmName("ChatsAdapterKt")

package ooo.just.features.messaging

import android.content.Context
import android.os.getDeviceLocale
import java.text.SimpleDateFormat
import java.util.Date
import ooo.just.common.utilits.DateCompareResult
import ooo.just.common.utilits.dateCompareToNow

fun Context.getTimeDate(
    date: Date
): String =
    when (dateCompareToNow(date)) {
        DateCompareResult.EARLIER ->
            SimpleDateFormat(
                "dd.MM",
                getDeviceLocale()
            ).format(date)
        DateCompareResult.TODAY ->
            SimpleDateFormat(
                "HH:mm",
                getDeviceLocale()
            ).format(date)
        DateCompareResult.YESTERDAY ->
            SimpleDateFormat(
                "E",
                getDeviceLocale()
            ).format(date)
        DateCompareResult.WEEK ->
            SimpleDateFormat(
                "E",
                getDeviceLocale()
            ).format(date)
    }
