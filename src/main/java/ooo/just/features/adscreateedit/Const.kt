/*
 * Declares the lower and upper age bounds, 3 and 65, as Float values.
 */
package ooo.just.features.adscreateedit

const val MIN_AGE = 3f

const val MAX_AGE = 65f
