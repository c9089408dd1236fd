/*
 * Float lower and upper bounds for age, height and weight, plus two integer length limits.
 */
package ooo.just.features.soccerfilters

const val MIN_AGE = 3f
const val MAX_AGE = 65f

const val MIN_HEIGHT = 1f
const val MAX_HEIGHT = 300f

const val MIN_WEIGHT = 1f
const val MAX_WEIGHT = 300f

const val YEARS_OF_EXPERIENCE_MAX_LENGTH = 3
const val WAGE_MAX_LENGTH = 9
