/*
 * A single shared delay constant of 500, typed Long.
 */
package ooo.just.common.constants

const val TIME_OUT_DELAY: Long = 500
