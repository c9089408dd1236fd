/*
 * Declares integer length caps and float minimum and maximum bounds for height, weight and age.
 */
package ooo.just.features.icehockeyfilters

const val WAGE_MAX_LENGTH = 9

const val YEARS_OF_EXPERIENCE_MAX_LENGTH = 3

const val MIN_HEIGHT = 1f

const val MAX_HEIGHT = 300f

const val MIN_WEIGHT = 1f

const val MAX_WEIGHT = 300f

const val MIN_AGE = 3f

const val MAX_AGE = 65f
