/*
 * Forwards the outcome of the edit dialog into the view's uiEvents stream as UI events.
 */
package ooo.just.features.clubprofile

import ooo.just.common.platform.ui.EditTextBottomDialogFragment
import ooo.just.features.clubprofile.ClubProfileView.UiEvent

class SocialNetworkEditListener(private val view: ClubProfileView) : EditTextBottomDialogFragment.Listener {
    /**
     * Confirming wraps the entered string, unchanged, in SocialNetworkLinkUpdated.
     */
    override fun onButtonClicked(editText: String) {
        view.uiEvents.accept(UiEvent.SocialNetworkLinkUpdated(editText))
    }

    /**
     * Cancelling emits AddEditSocialNetworkCanceled, which carries no text.
     */
    override fun onCancel() {
        view.uiEvents.accept(UiEvent.AddEditSocialNetworkCanceled)
    }
}
