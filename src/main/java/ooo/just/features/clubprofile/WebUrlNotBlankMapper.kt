/*
 * True when the web URL contains a character other than whitespace; false for empty or
 * whitespace-only.
 */
package ooo.just.features.clubprofile

internal object WebUrlNotBlankMapper : (ClubProfileView.ViewModel) -> Boolean {
    override fun invoke(viewModel: ClubProfileView.ViewModel): Boolean = !viewModel.webUrl.isBlank()
}
