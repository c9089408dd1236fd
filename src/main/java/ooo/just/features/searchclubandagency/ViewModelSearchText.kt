/*
 * Reads the searchText String from a view model without changing it.
 */
package ooo.just.features.searchclubandagency

private object ViewModelSearchText : (SearchClubAndAgencyView.ViewModel) -> String {
    override fun invoke(it: SearchClubAndAgencyView.ViewModel) = it.searchText
}
