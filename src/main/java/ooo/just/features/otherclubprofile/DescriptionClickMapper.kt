/*
 * Ignores its Unit input and returns the single DescriptionClicked event object on every call.
 */
package ooo.just.features.otherclubprofile

internal object DescriptionClickMapper : (Unit) -> OtherClubProfileView.UiEvent.DescriptionClicked {
    override fun invoke(it: Unit): OtherClubProfileView.UiEvent.DescriptionClicked {
        return OtherClubProfileView.UiEvent.DescriptionClicked
    }
}
