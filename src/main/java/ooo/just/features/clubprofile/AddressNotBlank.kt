package ooo.just.features.clubprofile

internal object AddressNotBlank : (ClubProfileView.ViewModel) -> Boolean {

    override fun invoke(p1: ClubProfileView.ViewModel): Boolean {
        // Whitespace-only addresses count as blank, so "  " gives false.
        return !p1.address.isBlank()
    }
}
