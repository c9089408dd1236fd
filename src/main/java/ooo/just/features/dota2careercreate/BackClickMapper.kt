/*
 * Turns a Unit signal into the view's BackClicked UI event.
 */
package ooo.just.features.dota2careercreate

internal object BackClickMapper : (Unit) -> Dota2CareerCreateView.UiEvent.BackClicked {
    override fun invoke(it: Unit) = Dota2CareerCreateView.UiEvent.BackClicked
}
