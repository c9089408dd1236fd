/*
 * Declares compile-time bounds, zero and ten thousand, for description length.
 */
package ooo.just.features.editclubdescription

const val MIN_DESCRIPTIONS_LENGTH = 0
const val MAX_DESCRIPTIONS_LENGTH = 10000
