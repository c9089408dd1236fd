/*
 * Reads the nullable phone string from a ViewModel and returns it unchanged.
 */
package ooo.just.features.edituserprofile

import ooo.just.features.edituserprofile.EditUserProfileView.ViewModel

internal object PhoneSelector : (ViewModel) -> String? {
    override fun invoke(viewModel: ViewModel) = viewModel.phone
}
