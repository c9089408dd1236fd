/*
 * Passes a state only while text search is disabled.
 */
package ooo.just.features.searchsportsmen

class NonTextSearchButtonFilter : (SearchSportsmenView.ViewModel) -> Boolean {

    override fun invoke(model: SearchSportsmenView.ViewModel) = !model.textSearchEnabled

}
