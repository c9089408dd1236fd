/*
 * Maps every Unit emission to the single BackClicked UI event.
 */
package ooo.just.features.adscreateedit

internal object BackClickedMapper : (Unit) -> CreateEditAdsView.UiEvent.BackClicked {
    override fun invoke(it: Unit) = CreateEditAdsView.UiEvent.BackClicked
}
