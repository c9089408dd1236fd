/*
 * Passes the view model's verified flag through as the filter result.
 */
package ooo.just.features.otherclubprofile

internal object VerifiedFilter : (OtherClubProfileView.ViewModel) -> Boolean {
    override fun invoke(it: OtherClubProfileView.ViewModel): Boolean {
        return it.isVerified
    }
}
