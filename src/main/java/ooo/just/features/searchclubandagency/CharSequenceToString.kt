/*
 * Turns a CharSequence into a String by calling its toString.
 */
package ooo.just.features.searchclubandagency

private object CharSequenceToString : (CharSequence) -> String {
    override fun invoke(it: CharSequence) = it.toString()
}
