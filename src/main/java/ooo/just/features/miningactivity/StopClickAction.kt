/*
 * Click action that sends the StopClick event to the view's uiEvents each time it is invoked.
 */
package ooo.just.features.miningactivity

internal class StopClickAction(
    private val view: MiningActivityView
) : () -> Unit {
    override fun invoke() {
        view.uiEvents.accept(
            MiningActivityView.UiEvent.StopClick
        )
    }
}
