package ooo.just.features.clubprofile

internal object ClubNameMapper : (ClubProfileView.ViewModel) -> String {

    override fun invoke(p1: ClubProfileView.ViewModel): String {
        // Returns the name unchanged, so an empty name is passed through rather than replaced.
        return p1.name
    }
}
