/*
 * Float age bounds and integer length limits for wage and experience values.
 */
package ooo.just.features.unsupporteddisciplinefilters

const val MAX_AGE = 65f
const val MIN_AGE = 3f


const val WAGE_MAX_LENGTH = 9

const val YEARS_OF_EXPERIENCE_MAX_LENGTH = 3
