/*
 * Age range bounds and input length limits for the Dota2 filter fields.
 */
package ooo.just.features.dota2filters

const val MAX_AGE = 65f
const val MIN_AGE = 3f

const val YEARS_OF_EXPERIENCE_MAX_LENGTH = 3
const val WAGE_MAX_LENGTH = 9
