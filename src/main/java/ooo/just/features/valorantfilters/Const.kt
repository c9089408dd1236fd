/*
 * Module-internal constants: two Int length caps, plus Float age bounds of 3 and 65.
 */
package ooo.just.features.valorantfilters

internal const val WAGE_MAX_LENGTH = 9
internal const val YEARS_OF_EXPERIENCE_MAX_LENGTH = 3

internal const val MIN_AGE = 3F
internal const val MAX_AGE = 65F
