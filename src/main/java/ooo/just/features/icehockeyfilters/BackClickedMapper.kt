/*
 * Turns each Unit emission into the single BackClicked event; ToolbarDelegate uses it on toolbar
 * navigation clicks.
 */
package ooo.just.features.icehockeyfilters

internal object BackClickedMapper : (Unit) -> IceHockeyFiltersView.UiEvent.BackClicked {
    override fun invoke(unit: Unit): IceHockeyFiltersView.UiEvent.BackClicked = IceHockeyFiltersView.UiEvent.BackClicked
}
