/*
 * Wraps a chosen user in a SportsmanSelected event and pushes it onto the view's uiEvents.
 */
package ooo.just.features.searchsportsmen

import ooo.just.domain.entities.UserEntity

class ListSportsmanSelected(private val view: SearchSportsmenView) : (UserEntity) -> Unit {
	override fun invoke(it: UserEntity) {
		view.uiEvents.accept(SearchSportsmenView.UiEvent.SportsmanSelected(it))
	}
}
