/*
 * Converts the search field's character sequence into a String snapshot of its current text.
 */
package ooo.just.features.suggestedcontacts

internal object SearchQueryToString : (CharSequence) -> String {

    override fun invoke(query: CharSequence) = query.toString()

}
