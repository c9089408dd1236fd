/*
 * Maps each pair of an Int and the view model to the same request for more clubs or agencies,
 * ignoring both parts.
 */
package ooo.just.features.searchclubandagency

internal object SearchMoreClubOrAgencyMapper :
        (Pair<Int, SearchClubAndAgencyView.ViewModel>) -> SearchClubAndAgencyView.UiEvent.SearchMoreClubOrAgencyRequested {

    override operator fun invoke(it: Pair<Int, SearchClubAndAgencyView.ViewModel>) =
            SearchClubAndAgencyView.UiEvent.SearchMoreClubOrAgencyRequested
}
