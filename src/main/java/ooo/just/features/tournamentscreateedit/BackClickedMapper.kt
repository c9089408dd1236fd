/*
 * Turns each Unit value into the single BackClicked UI event and ignores the input.
 */
package ooo.just.features.tournamentscreateedit

import kotlin.Unit

internal object BackClickedMapper : (Unit) -> CreateEditTournamentsView.UiEvent.BackClicked {

    override fun invoke(it: Unit) = CreateEditTournamentsView.UiEvent.BackClicked
}
