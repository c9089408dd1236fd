/*
 * Lower and upper age bounds for tournament filters, as floats.
 */
package ooo.just.features.tournamentfilters

const val MIN_AGE = 3f
const val MAX_AGE = 65f
