/*
 * Returns the view model's web URL unchanged, for the web field.
 */
package ooo.just.features.clubprofile

internal object WebUrlMapper : (ClubProfileView.ViewModel) -> String {
    override fun invoke(viewModel: ClubProfileView.ViewModel): String = viewModel.webUrl
}
