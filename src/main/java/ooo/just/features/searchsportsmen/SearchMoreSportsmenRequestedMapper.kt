/*
 * Turns any Int and view-model pair into a SearchMoreSportsmenRequested event, ignoring its
 * contents.
 */
package ooo.just.features.searchsportsmen

class SearchMoreSportsmenRequestedMapper
    : (Pair<Int, SearchSportsmenView.ViewModel>) -> SearchSportsmenView.UiEvent.SearchMoreSportsmenRequested {

    override fun invoke(it: Pair<Int, SearchSportsmenView.ViewModel>) =
            SearchSportsmenView.UiEvent.SearchMoreSportsmenRequested
}
