/*
 * Turns each Unit value into the single SaveClicked UI event and ignores the input.
 */
package ooo.just.features.tournamentscreateedit

import kotlin.Unit

internal object SaveClickedMapper : (Unit) -> CreateEditTournamentsView.UiEvent.SaveClicked {

    override fun invoke(unit: Unit) = CreateEditTournamentsView.UiEvent.SaveClicked
}
