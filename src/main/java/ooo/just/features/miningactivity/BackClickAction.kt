/*
 * Forwards a back-button press to the view as a BackClicked UI event.
 */
package ooo.just.features.miningactivity

internal class BackClickAction(private val view: MiningActivityView) : () -> Unit {
    override fun invoke() {
        click()
    }

    fun click() {
        view.uiEvents.accept(MiningActivityView.UiEvent.BackClicked)
    }
}
