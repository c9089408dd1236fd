/*
 * Picks the cover URL out of a view model; it may be null.
 */
package ooo.just.features.otherclubprofile

internal object CoverUrlSelector : (OtherClubProfileView.ViewModel) -> String? {
    override fun invoke(it: OtherClubProfileView.ViewModel): String? {
        return it.coverUrl
    }
}
