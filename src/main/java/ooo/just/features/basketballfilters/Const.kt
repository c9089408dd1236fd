/*
 * Limits for filter input: maximum text lengths and float ranges for height, weight and age.
 */
package ooo.just.features.basketballfilters

const val YEARS_OF_EXPERIENCE_MAX_LENGTH = 3

const val WAGE_MAX_LENGTH = 9

const val MIN_HEIGHT = 1f

const val MAX_HEIGHT = 300f

const val MIN_WEIGHT = 1f

const val MAX_WEIGHT = 300f

const val MIN_AGE = 3f

const val MAX_AGE = 65f
