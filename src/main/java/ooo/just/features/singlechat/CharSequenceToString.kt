/*
 * Turns any CharSequence into its String form by calling toString on it.
 */
package ooo.just.features.singlechat

object CharSequenceToString : (CharSequence) -> String {
    override fun invoke(text: CharSequence) = text.toString()
}
