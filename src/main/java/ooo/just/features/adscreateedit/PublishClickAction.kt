/*
 * Pushes PublishClicked into the view's uiEvents each time it is invoked.
 */
package ooo.just.features.adscreateedit

internal class PublishClickAction(private val view: CreateEditAdsView) : () -> Unit {
    override fun invoke() = view.uiEvents.accept(CreateEditAdsView.UiEvent.PublishClicked)
}
