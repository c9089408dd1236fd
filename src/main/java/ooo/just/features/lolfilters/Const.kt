/*
 * Declares compile-time constants: float age bounds and integer length caps for wage and
 * years-of-experience values.
 */
package ooo.just.features.lolfilters

const val MIN_AGE = 3f
const val MAX_AGE = 65f

const val WAGE_MAX_LENGTH = 9
const val YEARS_OF_EXPERIENCE_MAX_LENGTH = 3
