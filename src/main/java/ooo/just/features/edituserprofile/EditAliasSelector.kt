/*
 * Reads the alias field from the view model without changing it.
 */
package ooo.just.features.edituserprofile

private object EditAliasSelector :
    (EditUserProfileView.ViewModel) -> String {
    override fun invoke(viewModel: EditUserProfileView.ViewModel): String =
        viewModel.alias
}
