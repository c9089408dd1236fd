/*
 * Sends SaveClicked to the view's uiEvents on every call, with no arguments.
 */
package ooo.just.features.adscreateedit

internal class SaveClickAction(private val view: CreateEditAdsView) : () -> Unit {
    override fun invoke() = view.uiEvents.accept(CreateEditAdsView.UiEvent.SaveClicked)
}
