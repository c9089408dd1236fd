package ooo.just.features.clubprofile

internal object AddSocialNetworkVisible : (ClubProfileView.ViewModel) -> Boolean {

    override fun invoke(p1: ClubProfileView.ViewModel): Boolean {
        // Returns the view model's flag as is, and no other field affects the result.
        return p1.isAddSocialNetworkButtonVisible
    }
}
