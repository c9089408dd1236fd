/*
 * Picks the avatar URL out of a view model; the result may be null.
 */
package ooo.just.features.otherclubprofile

internal object AvatarUrlSelector : (OtherClubProfileView.ViewModel) -> String? {
    override fun invoke(it: OtherClubProfileView.ViewModel): String? {
        return it.avatarUrl
    }
}
