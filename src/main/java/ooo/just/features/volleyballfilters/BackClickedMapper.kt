/*
 * Maps each toolbar navigation click, which carries only Unit, to the one BackClicked UI event.
 */
package ooo.just.features.volleyballfilters

import ooo.just.features.volleyballfilters.VolleyballFiltersView.UiEvent.BackClicked

internal object BackClickedMapper : (Unit) -> BackClicked {
    override fun invoke(unit: Unit): BackClicked = BackClicked
}
