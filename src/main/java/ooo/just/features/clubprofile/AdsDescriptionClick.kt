package ooo.just.features.clubprofile

internal object AdsDescriptionClick : (Unit) -> ClubProfileView.UiEvent.AdsShowDescriptionClicked {

    override fun invoke(p1: Unit): ClubProfileView.UiEvent.AdsShowDescriptionClicked {
        // Ignores the Unit input and always returns the same event object.
        return ClubProfileView.UiEvent.AdsShowDescriptionClicked
    }
}
