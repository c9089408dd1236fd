/*
 * Formats a Double or Float with the given number of decimals in the default locale, so
 * 3.14159.format(2) gives 3.14.
 */
package ooo.just.common.utilits

@JvmName("format")
fun Double.format(countAfterDot: Int): String {
    return "%.${countAfterDot}f".format(this)
}

@JvmName("format")
fun Float.format(countAfterDot: Int): String {
    return "%.${countAfterDot}f".format(this)
}
