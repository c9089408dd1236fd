/*
 * Four message states, with no @Json names or string conversion.
 */
package ooo.just.domain.common

enum class MessageStatus {
    None,
    Sent,
    Delivered,
    Read
}
