package ooo.just.features.searchclubandagency

/** Returns true when both states hold the same search type items. */
internal object SearchItemsChangedPredicate : (SearchClubAndAgencyView.ViewModel, SearchClubAndAgencyView.ViewModel) -> Boolean {
    /**
     * Order is ignored: equal size plus containsAll, so [a, a, b] and [a, b, b] compare equal.
     */
    override fun invoke(state: SearchClubAndAgencyView.ViewModel, newState: SearchClubAndAgencyView.ViewModel) =
        state.chooseSearchItems.size == newState.chooseSearchItems.size && state.chooseSearchItems.containsAll(newState.chooseSearchItems)
}
