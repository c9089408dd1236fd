/*
 * Returns true when the text has at least two characters, so "a" gives false and "ab" gives true.
 */
package ooo.just.features.candidates

internal object MinTwoChars : (CharSequence) -> Boolean {

    override fun invoke(it: CharSequence) = it.length >= 2

}
