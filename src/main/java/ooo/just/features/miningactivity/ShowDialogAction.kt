/*
 * Forwards a click as an IsShowDialog(true) event, asking the view to open its dialog.
 */
package ooo.just.features.miningactivity

internal class ShowDialogAction(private val view: MiningActivityView) : () -> Unit {
    override fun invoke() {
        click()
    }

    fun click() {
        view.uiEvents.accept(MiningActivityView.UiEvent.IsShowDialog(true))
    }
}
