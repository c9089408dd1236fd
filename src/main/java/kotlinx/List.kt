/*
 * Compares lists element by element with ==, requiring equal sizes.
 */
package kotlinx

fun <T> List<T>.equalTo(other: List<T>): Boolean {
    return if (this.size == other.size) {
        this.mapIndexed { index, i -> i == other[index] }.all { it }
    } else false
}
