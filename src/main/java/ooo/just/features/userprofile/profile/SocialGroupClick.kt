package ooo.just.features.userprofile.profile

/**
 * Maps a click signal to the singleton SocialNetworksClicked event, ignoring the input.
 */
internal object SocialGroupClick :
    (Unit) -> ProfileView.UiEvent.SocialNetworksClicked {

    override fun invoke(p1: Unit): ProfileView.UiEvent.SocialNetworksClicked =
        ProfileView.UiEvent.SocialNetworksClicked
}
