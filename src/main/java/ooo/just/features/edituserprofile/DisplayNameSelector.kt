/*
 * Returns the displayName field from the view model unchanged.
 */
package ooo.just.features.edituserprofile

private object DisplayNameSelector :
    (EditUserProfileView.ViewModel) -> String {
    override fun invoke(viewModel: EditUserProfileView.ViewModel): String =
        viewModel.displayName
}
