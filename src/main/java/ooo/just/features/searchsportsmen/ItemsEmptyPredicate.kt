/*
 * Tests whether the view model's items list holds no entries.
 */
package ooo.just.features.searchsportsmen

private object ItemsEmptyPredicate : (SearchSportsmenView.ViewModel) -> Boolean {

    override fun invoke(state: SearchSportsmenView.ViewModel) = state.items.isEmpty()
}
