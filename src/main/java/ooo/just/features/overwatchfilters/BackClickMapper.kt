/*
 * Turns a toolbar navigation click into the BackClicked UI event.
 */
package ooo.just.features.overwatchfilters

internal val backClickMapper = object : (Unit) -> OverwatchFiltersView.UiEvent.BackClicked {

    override fun invoke(event: Unit) = OverwatchFiltersView.UiEvent.BackClicked
}
