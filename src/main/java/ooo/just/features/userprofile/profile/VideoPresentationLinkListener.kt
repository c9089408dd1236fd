/*
 * Relays the bottom dialog's outcome into view.uiEvents: confirm emits
 * VideoPresentationLinkChanged with the entered text, cancel emits
 * AddEditVideoPresentationLinkCanceled.
 */
package ooo.just.features.userprofile.profile

import ooo.just.common.platform.ui.EditTextBottomDialogFragment

class VideoPresentationLinkListener(
    private val view: ProfileView
) : EditTextBottomDialogFragment.Listener {

    override fun onButtonClicked(editText: String) {
        // The text goes out as received, with no trimming or checks.
        view.uiEvents.accept(ProfileView.UiEvent.VideoPresentationLinkChanged(editText))
    }

    override fun onCancel() {
        view.uiEvents.accept(ProfileView.UiEvent.AddEditVideoPresentationLinkCanceled)
    }

}
