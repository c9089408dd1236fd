/*
 * Float constants fixing the lowest (3) and highest (65) age values.
 */
package ooo.just.features.vacancyfilters

const val MIN_AGE = 3f

const val MAX_AGE = 65f
