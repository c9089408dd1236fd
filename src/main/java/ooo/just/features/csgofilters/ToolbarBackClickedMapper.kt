/*
 * Turns each toolbar navigation click into the singleton BackClicked UI event.
 */
package ooo.just.features.csgofilters

internal object ToolbarBackClickedMapper : Function1<Unit, CsgoFiltersView.UiEvent.BackClicked> {

    override fun invoke(it: Unit): CsgoFiltersView.UiEvent.BackClicked {

        return CsgoFiltersView.UiEvent.BackClicked

    }

}
