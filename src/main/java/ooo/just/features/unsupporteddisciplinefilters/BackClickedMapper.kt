/*
 * Wraps each Unit toolbar navigation click into the single BackClicked UI event object.
 */
package ooo.just.features.unsupporteddisciplinefilters

import ooo.just.features.unsupporteddisciplinefilters.UnsupportedDisciplineFiltersView.UiEvent

internal object BackClickedMapper : Function1<Unit, UiEvent.BackClicked> {

    override fun invoke(event: Unit): UiEvent.BackClicked = UiEvent.BackClicked
}
