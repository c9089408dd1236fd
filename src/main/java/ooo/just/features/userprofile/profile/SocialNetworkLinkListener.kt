/*
 * Forwards the bottom dialog's result to view.uiEvents: confirm sends SocialNetworkLinkUpdated
 * with the entered text, cancel sends AddEditSocialNetworkCanceled.
 */
package ooo.just.features.userprofile.profile

import ooo.just.common.platform.ui.EditTextBottomDialogFragment

class SocialNetworkLinkListener(
    private val view: ProfileView
) : EditTextBottomDialogFragment.Listener {

    override fun onButtonClicked(editText: String) {
        // The text goes out as received, with no trimming or checks.
        view.uiEvents.accept(ProfileView.UiEvent.SocialNetworkLinkUpdated(editText))
    }

    override fun onCancel() {
        view.uiEvents.accept(ProfileView.UiEvent.AddEditSocialNetworkCanceled)
    }

}
