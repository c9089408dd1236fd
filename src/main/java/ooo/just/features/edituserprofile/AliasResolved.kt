/*
 * Returns true only when availability is known (non-null) and no alias check is running.
 */
package ooo.just.features.edituserprofile

private object AliasResolved :
    (EditUserProfileView.ViewModel) -> Boolean {
    override fun invoke(viewModel: EditUserProfileView.ViewModel): Boolean =
        viewModel.isAliasAvailable != null && !viewModel.isCheckingAlias
}
