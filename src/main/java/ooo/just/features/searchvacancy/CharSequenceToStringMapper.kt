/*
 * Converts any CharSequence into a String by calling its toString.
 */
package ooo.just.features.searchvacancy

internal object CharSequenceToStringMapper : (CharSequence) -> String {
    override fun invoke(text: CharSequence) = text.toString()
}
