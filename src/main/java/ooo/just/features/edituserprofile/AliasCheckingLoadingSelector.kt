/*
 * Returns the view model's isCheckingAlias flag unchanged.
 */
package ooo.just.features.edituserprofile

private object AliasCheckingLoadingSelector :
    (EditUserProfileView.ViewModel) -> Boolean {
    override fun invoke(viewModel: EditUserProfileView.ViewModel): Boolean =
        viewModel.isCheckingAlias
}
