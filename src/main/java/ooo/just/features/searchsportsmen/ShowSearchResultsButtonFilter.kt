/*
 * Shows the button only when items exist and results are hidden.
 */
package ooo.just.features.searchsportsmen

class ShowSearchResultsButtonFilter : (SearchSportsmenView.ViewModel) -> Boolean {

    override fun invoke(model: SearchSportsmenView.ViewModel) =
            model.items.isNotEmpty() && !model.resultsVisible
}
