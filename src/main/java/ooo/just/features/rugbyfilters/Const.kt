/*
 * Defines float bounds for age, height and weight, plus maximum input lengths for wage and
 * experience.
 */
package ooo.just.features.rugbyfilters

internal const val MIN_AGE = 3f
internal const val MAX_AGE = 65f

internal const val MIN_HEIGHT = 1f
internal const val MAX_HEIGHT = 300f

internal const val MIN_WEIGHT = 1f
internal const val MAX_WEIGHT = 300f

const val WAGE_MAX_LENGTH = 9
const val YEARS_OF_EXPERIENCE_MAX_LENGTH = 3
