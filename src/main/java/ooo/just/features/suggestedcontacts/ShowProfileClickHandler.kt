/*
 * Forwards a tapped user to the view's UI event stream as a show-profile event.
 */
package ooo.just.features.suggestedcontacts

import ooo.just.domain.entities.UserEntity

internal class ShowProfileClickHandler(
    private val view: SuggestedContactsView
) : (UserEntity) -> Unit {

    override fun invoke(user: UserEntity) {
        view.uiEvents.accept(SuggestedContactsView.UiEvent.ShowProfileClicked(user))
    }

}
