/*
 * Works the same as ListSportsmanSelected: the chosen user becomes a SportsmanSelected event
 * pushed onto the view's uiEvents.
 */
package ooo.just.features.searchsportsmen

import ooo.just.domain.entities.UserEntity

class SportsmanSelectedFromList(private val view: SearchSportsmenView) : (UserEntity) -> Unit {
	override fun invoke(it: UserEntity) {
		view.uiEvents.accept(SearchSportsmenView.UiEvent.SportsmanSelected(it))
	}
}
