/*
 * Turns a Unit signal into the view's CompleteClicked UI event.
 */
package ooo.just.features.dota2careercreate

internal object CompleteClickMapper : (Unit) -> Dota2CareerCreateView.UiEvent.CompleteClicked {
    override fun invoke(it: Unit) = Dota2CareerCreateView.UiEvent.CompleteClicked
}
