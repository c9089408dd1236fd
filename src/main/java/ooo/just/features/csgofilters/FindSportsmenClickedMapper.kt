/*
 * Maps a Unit click signal to the singleton FindSportsmenClicked event and ignores the input.
 */
package ooo.just.features.csgofilters

internal object FindSportsmenClickedMapper : Function1<Unit, CsgoFiltersView.UiEvent.FindSportsmenClicked> {

    override fun invoke(it: Unit): CsgoFiltersView.UiEvent.FindSportsmenClicked {

        return CsgoFiltersView.UiEvent.FindSportsmenClicked

    }

}
