/*
 * Converts a UTC timestamp string into local time, formatted as day.month.year, hours:minutes.
 */
package android.data

import java.time.OffsetDateTime
import java.time.ZoneId
import java.time.format.DateTimeFormatter

internal object WalletDateTimeParser {
    private const val pattern = "dd.MM.yyyy, HH:mm"
    private val zoneId = ZoneId.systemDefault()

    fun parse(dateTime: String): String {
        // The space becomes the ISO 'T' and 'Z' marks the value as UTC, so "yyyy-MM-dd HH:mm:ss"
        // text parses as a UTC instant. Input that still fails to parse is returned unchanged.
        val str = dateTime.replace(' ', 'T') + 'Z'
        val inTime = try {
            OffsetDateTime.parse(str)
        } catch (e: Exception) {
            return dateTime
        }
        val outFormat = DateTimeFormatter.ofPattern(pattern)
        val outTime = inTime.atZoneSameInstant(zoneId).toOffsetDateTime()
        return outTime.format(outFormat)
    }
}
