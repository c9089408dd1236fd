package ooo.just.features.clubprofile

internal object AdditionalSocialNetworksNonZero : (ClubProfileView.ViewModel) -> Boolean {

    override fun invoke(p1: ClubProfileView.ViewModel): Boolean {
        // Zero and negative counts both give false.
        return p1.additionalSocialNetworks > 0
    }

}
