/*
 * Two view models count as equal only when their item lists have the same size, the current list
 * contains every new item and the lists are equal in order. For example, [a, b] against [b, a]
 * passes the first two checks but fails the last.
 */
package ooo.just.features.adscreateedit

internal object ViewModelItemsComparator : (CreateEditAdsView.ViewModel, CreateEditAdsView.ViewModel) -> Boolean {
    override fun invoke(
        currentState: CreateEditAdsView.ViewModel,
        newState: CreateEditAdsView.ViewModel
    ) = currentState.items.size == newState.items.size
            && currentState.items.containsAll(newState.items)
            && currentState.items == newState.items
}
