/*
 * Reads the isLoading flag from a ViewModel and returns it unchanged as a Boolean.
 */
package ooo.just.features.edituserprofile

import ooo.just.features.edituserprofile.EditUserProfileView.ViewModel

internal object LoadingSelector : (ViewModel) -> Boolean {
    override fun invoke(viewModel: ViewModel) = viewModel.isLoading
}
