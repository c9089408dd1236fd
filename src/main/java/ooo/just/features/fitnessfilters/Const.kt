/*
 * Holds float bounds for the age, height and weight ranges, plus maximum lengths for years of
 * experience and wage.
 */
package ooo.just.features.fitnessfilters

internal const val MIN_AGE = 3f
internal const val MAX_AGE = 65f
internal const val MIN_HEIGHT = 1f
internal const val MAX_HEIGHT = 300f
internal const val MIN_WEIGHT = 1f
internal const val MAX_WEIGHT = 300F
internal const val YEARS_OF_EXPERIENCE_MAX_LENGTH = 3
internal const val WAGE_MAX_LENGTH = 9
