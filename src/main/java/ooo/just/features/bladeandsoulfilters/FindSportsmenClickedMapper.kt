/*
 * Maps a Unit click signal to the singleton FindSportsmenClicked UI event, for use in an Rx map.
 */
package ooo.just.features.bladeandsoulfilters

internal object FindSportsmenClickedMapper :
    (Unit) -> BladeAndSoulFiltersView.UiEvent.FindSportsmenClicked {

    override fun invoke(unit: Unit): BladeAndSoulFiltersView.UiEvent.FindSportsmenClicked {
        return BladeAndSoulFiltersView.UiEvent.FindSportsmenClicked
    }
}
