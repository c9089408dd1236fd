/*
 * Reports whether the address has any non-whitespace character, so empty or all-space addresses
 * count as absent.
 */
package ooo.just.features.otherclubprofile

import ooo.just.features.otherclubprofile.OtherClubProfileView.ViewModel

internal object AddressPresent : Function1<ViewModel, Boolean> {
    override fun invoke(viewModel: ViewModel) = !viewModel.address.isBlank()
}
