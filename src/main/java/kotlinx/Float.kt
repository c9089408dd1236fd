/*
 * Formats a Float with two decimal places in the default locale.
 */
package kotlinx

fun Float.toStringWithFraction(): String = "%.2f".format(this)
