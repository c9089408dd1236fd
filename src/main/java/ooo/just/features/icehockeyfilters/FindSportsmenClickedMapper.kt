/*
 * Turns each Unit emission into the FindSportsmenClicked event, which is an object, so every call
 * returns that same instance.
 */
package ooo.just.features.icehockeyfilters

internal object FindSportsmenClickedMapper : (Unit) -> IceHockeyFiltersView.UiEvent.FindSportsmenClicked {
    override fun invoke(unit: Unit): IceHockeyFiltersView.UiEvent.FindSportsmenClicked =
        IceHockeyFiltersView.UiEvent.FindSportsmenClicked
}
