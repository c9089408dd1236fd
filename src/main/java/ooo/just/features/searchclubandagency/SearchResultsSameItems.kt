/*
 * Treats two states as having the same results when sizes match and the old list contains every
 * new item, in any order.
 */
package ooo.just.features.searchclubandagency

internal object SearchResultsSameItems : (SearchClubAndAgencyView.ViewModel, SearchClubAndAgencyView.ViewModel) -> Boolean {
    override fun invoke(state: SearchClubAndAgencyView.ViewModel, newState: SearchClubAndAgencyView.ViewModel) =
            state.items.size == newState.items.size && state.items.containsAll(newState.items)
}
