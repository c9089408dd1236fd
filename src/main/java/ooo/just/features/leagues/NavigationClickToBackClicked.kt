/*
 * Turns a navigation click, whose payload is Unit, into BackClicked.
 */
package ooo.just.features.leagues

internal object NavigationClickToBackClicked : (Unit) -> LeaguesView.UiEvent.BackClicked {
    override fun invoke(unit: Unit): LeaguesView.UiEvent.BackClicked =
        LeaguesView.UiEvent.BackClicked
}
