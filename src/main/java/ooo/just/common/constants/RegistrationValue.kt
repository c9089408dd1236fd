/*
 * Shared bounds 0 and 10000 plus the literal text null.
 */
package ooo.just.common.constants

const val MAX_VALUE: Int = 10000
const val MIN_VALUE: Int = 0
const val NULL_STRING: String = "null"
