package ooo.just.features.icehockeyfilters

/**
 * Maps toolbar navigation clicks, whose Unit payload is ignored, to BackClicked.
 */
internal object BackClickedMapper : (Unit) -> IceHockeyFiltersView.UiEvent.BackClicked {
    override fun invoke(p1: Unit): IceHockeyFiltersView.UiEvent.BackClicked = IceHockeyFiltersView.UiEvent.BackClicked
}
