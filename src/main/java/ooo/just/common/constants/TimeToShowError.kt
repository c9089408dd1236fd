/*
 * Two Long constants for error display time: 3 normally, 1 fast.
 */
package ooo.just.common.constants

const val TIME_TO_SHOW_ERROR = 3L
const val TIME_TO_SHOW_ERROR_FAST = 1L
