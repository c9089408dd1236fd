/*
 * Turns a toolbar navigation click, which carries only Unit, into the BackClicked UI event.
 */
package ooo.just.features.basketballfilters

private typealias BackClicked = BasketballFiltersView.UiEvent.BackClicked

internal object BackClickedMapper : (Unit) -> BackClicked {
    override fun invoke(param: Unit): BackClicked {
        return BackClicked
    }
}
