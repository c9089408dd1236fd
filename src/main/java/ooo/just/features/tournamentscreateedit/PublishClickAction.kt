/*
 * Click action that sends PublishClicked into the view's uiEvents relay on every call.
 */
package ooo.just.features.tournamentscreateedit

internal class PublishClickAction(
    private val view: CreateEditTournamentsView,
) : () -> Unit {

    override fun invoke() {
        view.uiEvents.accept(CreateEditTournamentsView.UiEvent.PublishClicked)
    }
}
