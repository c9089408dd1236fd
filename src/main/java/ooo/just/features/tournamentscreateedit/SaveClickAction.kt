/*
 * Click action that sends SaveClicked into the view's uiEvents relay on every call.
 */
package ooo.just.features.tournamentscreateedit

internal class SaveClickAction(
    private val view: CreateEditTournamentsView,
) : () -> Unit {

    override fun invoke() {
        view.uiEvents.accept(CreateEditTournamentsView.UiEvent.SaveClicked)
    }
}
