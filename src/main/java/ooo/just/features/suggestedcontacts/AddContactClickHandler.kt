/*
 * Forwards a tapped user to the view's UI event stream as an add-contact click event.
 */
package ooo.just.features.suggestedcontacts

import ooo.just.domain.entities.UserEntity

internal class AddContactClickHandler(
    private val view: SuggestedContactsView
) : (UserEntity) -> Unit {

    override fun invoke(user: UserEntity) {
        view.uiEvents.accept(SuggestedContactsView.UiEvent.AddContactClicked(user))
    }

}
