/*
 * Length limits for wage and experience inputs, plus float age bounds.
 */
package ooo.just.features.csgofilters

const val WAGE_MAX_LENGTH = 9

const val YEARS_OF_EXPERIENCE_MAX_LENGTH = 3

const val MIN_AGE = 3f

const val MAX_AGE = 65f
