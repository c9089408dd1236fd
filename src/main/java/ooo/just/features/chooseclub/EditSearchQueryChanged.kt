/*
 * True when the typed text differs from the searchQuery already held in state, so identical text
 * yields false.
 */
package ooo.just.features.chooseclub

internal object EditSearchQueryChanged : (Pair<String, ChooseClubView.ViewModel>) -> Boolean {

    override fun invoke(query: Pair<String, ChooseClubView.ViewModel>): Boolean {
        val (newQueryText, state) = query
        return newQueryText != state.searchQuery
    }
}
