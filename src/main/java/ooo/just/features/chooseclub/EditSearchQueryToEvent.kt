/*
 * Builds a SearchClubsClicked event from the query text in a text and state pair.
 */
package ooo.just.features.chooseclub

internal object EditSearchQueryToEvent : (Pair<String?, ChooseClubView.ViewModel>) -> ChooseClubView.UiEvent.SearchClubsClicked {

    override fun invoke(query: Pair<String?, ChooseClubView.ViewModel>): ChooseClubView.UiEvent.SearchClubsClicked {
        // The !! throws NullPointerException on null text, so callers must pass non-null query
        // text.
        return ChooseClubView.UiEvent.SearchClubsClicked(query.first!!)
    }
}
