/*
 * Forwards a click to the view as a ShowAd UI event.
 */
package ooo.just.features.miningactivity

internal class ShowAdAction(private val view: MiningActivityView) : () -> Unit {
    override fun invoke() {
        click()
    }

    fun click() {
        view.uiEvents.accept(MiningActivityView.UiEvent.ShowAd)
    }
}
