/*
 * Compile-time bounds for an age range and two maximum lengths.
 */
package ooo.just.features.overwatchfilters

const val MIN_AGE = 3f
const val MAX_AGE = 65f
const val WAGE_MAX_LENGTH = 9
const val YEARS_OF_EXPERIENCE_MAX_LENGTH = 3
