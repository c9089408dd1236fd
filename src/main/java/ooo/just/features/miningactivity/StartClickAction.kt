/*
 * Forwards a start-button press to the view as a StartClick UI event.
 */
package ooo.just.features.miningactivity

internal class StartClickAction(private val view: MiningActivityView) : () -> Unit {
    override fun invoke() {
        click()
    }

    fun click() {
        view.uiEvents.accept(MiningActivityView.UiEvent.StartClick)
    }
}
