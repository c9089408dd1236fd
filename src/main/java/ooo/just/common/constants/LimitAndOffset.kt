/*
 * Shared integer limit constants, including a preview limit of three.
 */
package ooo.just.common.constants

const val LIMIT_1000 = 1000
const val LIMIT_50 = 50
const val LIMIT_150 = 150
const val LIMIT_300 = 300
const val LIMIT_PREVIEW = 3
