/*
 * Maps any Unit click signal to the FindSportsmenClicked UI event, ignoring its input.
 */
package ooo.just.features.overwatchfilters

internal val findSportsmenClickMapper = object : (Unit) -> OverwatchFiltersView.UiEvent.FindSportsmenClicked {

    override fun invoke(event: Unit) = OverwatchFiltersView.UiEvent.FindSportsmenClicked
}
