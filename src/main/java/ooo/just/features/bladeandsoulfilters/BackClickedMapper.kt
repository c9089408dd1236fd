/*
 * Maps the Unit signal from a toolbar navigation click to the singleton BackClicked UI event.
 */
package ooo.just.features.bladeandsoulfilters

internal object BackClickedMapper : (Unit) -> BladeAndSoulFiltersView.UiEvent.BackClicked {

    override fun invoke(unit: Unit): BladeAndSoulFiltersView.UiEvent.BackClicked {
        return BladeAndSoulFiltersView.UiEvent.BackClicked
    }
}
