/*
 * Treats two view models as equal when their chooseSearchItems lists have the same size and the
 * previous list contains every current item. Order is ignored, so [a, b] and [b, a] compare equal.
 */
package ooo.just.features.searchsportsmen

private object ChooseSearchItemsComparator : (SearchSportsmenView.ViewModel, SearchSportsmenView.ViewModel) -> Boolean {

    override fun invoke(
        previousState: SearchSportsmenView.ViewModel,
        currentState: SearchSportsmenView.ViewModel
    ) = previousState.chooseSearchItems.size == currentState.chooseSearchItems.size
            && previousState.chooseSearchItems.containsAll(currentState.chooseSearchItems)
}
