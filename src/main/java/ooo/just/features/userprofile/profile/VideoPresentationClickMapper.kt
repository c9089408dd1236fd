/*
 * Maps a Unit click signal to the VideoPresentationPreviewClicked event; the input value is never
 * read.
 */
package ooo.just.features.userprofile.profile

internal object VideoPresentationClickMapper :
    (Unit) -> ProfileView.UiEvent.VideoPresentationPreviewClicked {
    override fun invoke(value: Unit): ProfileView.UiEvent.VideoPresentationPreviewClicked {
        return ProfileView.UiEvent.VideoPresentationPreviewClicked
    }
}
