/*
 * Returns the view model's country string as it is, with no formatting.
 */
package ooo.just.features.edituserprofile

private object CountrySelector :
    (EditUserProfileView.ViewModel) -> String {
    override fun invoke(viewModel: EditUserProfileView.ViewModel): String =
        viewModel.country
}
