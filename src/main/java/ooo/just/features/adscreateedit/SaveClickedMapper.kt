/*
 * Maps every Unit emission to the single SaveClicked UI event.
 */
package ooo.just.features.adscreateedit

internal object SaveClickedMapper : (Unit) -> CreateEditAdsView.UiEvent.SaveClicked {
    override fun invoke(it: Unit) = CreateEditAdsView.UiEvent.SaveClicked
}
