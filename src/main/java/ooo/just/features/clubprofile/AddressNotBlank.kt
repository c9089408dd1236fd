/*
 * Returns true when the address holds any non-whitespace character, so empty or blank addresses
 * give false.
 */
package ooo.just.features.clubprofile

internal object AddressNotBlank : (ClubProfileView.ViewModel) -> Boolean {

    override fun invoke(viewModel: ClubProfileView.ViewModel): Boolean {
        return !viewModel.address.isBlank()
    }
}
