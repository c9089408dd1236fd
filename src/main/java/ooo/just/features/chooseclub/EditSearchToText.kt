/*
 * Converts the search field's CharSequence text into an immutable String.
 */
package ooo.just.features.chooseclub

internal object EditSearchToText : (CharSequence) -> String {
    override fun invoke(searchQuery: CharSequence): String = searchQuery.toString()
}
