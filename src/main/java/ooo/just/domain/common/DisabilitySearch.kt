/*
 * Three plain values, with no @Json names or string conversion, unlike most enums here.
 */
package ooo.just.domain.common

enum class DisabilitySearch {
    All,
    WithDisability,
    WithoutDisability;
}
