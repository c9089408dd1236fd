/*
 * Each call pushes one GetProStatus event onto the view's uiEvents.
 */
package ooo.just.features.searchsportsmen

class ProStatusRequester(private val view: SearchSportsmenView) : () -> Unit {
	override fun invoke() {
		view.uiEvents.accept(SearchSportsmenView.UiEvent.GetProStatus)
	}
}
