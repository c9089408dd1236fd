/*
 * A two-value marker that picks the Start or the End of a range. It has no serialization mapping.
 */
package ooo.just.domain.common

enum class RangeDate {
    Start, End
}
