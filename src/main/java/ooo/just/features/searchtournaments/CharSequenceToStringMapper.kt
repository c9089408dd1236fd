/*
 * Converts a CharSequence to a String by calling toString on it.
 */
package ooo.just.features.searchtournaments

internal object CharSequenceToStringMapper : (CharSequence) -> String {
    override fun invoke(text: CharSequence): String {
        return text.toString()
    }
}
