/*
 * Classifies a date against the start of the current local day. On or after it gives TODAY, within
 * the previous day YESTERDAY, within the five days before that WEEK, and anything older EARLIER.
 */
package ooo.just.common.utilits

import java.util.Calendar
import java.util.Date

fun dateCompareToNow(dateToCompare: Date): DateCompareResult {
    val dateCalendar = Calendar.getInstance()
    dateCalendar.time = dateToCompare
    val tempCalendar = Calendar.getInstance()

    // Both HOUR and HOUR_OF_DAY are zeroed so the calendar lands on local midnight.
    tempCalendar[Calendar.HOUR] = 0
    tempCalendar[Calendar.HOUR_OF_DAY] = 0
    tempCalendar[Calendar.MINUTE] = 0
    tempCalendar[Calendar.SECOND] = 0
    tempCalendar[Calendar.MILLISECOND] = 0

    return when {
        dateCalendar.time == tempCalendar.time -> {
            DateCompareResult.TODAY
        }
        dateCalendar.after(tempCalendar) -> {
            DateCompareResult.TODAY
        }

        else -> {
            tempCalendar.add(Calendar.DAY_OF_MONTH, -1)
            // after is strict, so a date exactly at yesterday's midnight drops to the WEEK check.
            if (dateCalendar.after(tempCalendar))
                DateCompareResult.YESTERDAY
            else {
                // With the earlier -1 this puts the boundary at midnight six days ago; on a
                // Friday, Saturday 10:00 of the week before gives WEEK.
                tempCalendar.add(Calendar.DAY_OF_MONTH, -5)
                if (dateCalendar.after(tempCalendar)) {
                    DateCompareResult.WEEK
                } else
                    DateCompareResult.EARLIER
            }
        }
    }
}
