/*
 * Parses an ISO-8601 offset date-time and re-expresses the same instant in the device's default
 * zone; null or empty input returns null.
 */
package ooo.just.common.utilits

import java.time.OffsetDateTime
import java.time.ZoneId

@JvmName("getCurrentOffsetDateTime")
fun getCurrentOffsetDateTime(date: String?): OffsetDateTime? {
    if (date.isNullOrEmpty()) return null
    return OffsetDateTime.parse(date).atZoneSameInstant(ZoneId.systemDefault()).toOffsetDateTime()
}
