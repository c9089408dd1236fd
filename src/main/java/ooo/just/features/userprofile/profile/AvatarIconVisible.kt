/*
 * True only for isSelf models whose avatarUrl is null or empty.
 */
package ooo.just.features.userprofile.profile

internal object AvatarIconVisible : (ProfileView.ViewModel) -> Boolean {

    override fun invoke(model: ProfileView.ViewModel): Boolean =
        model.avatarUrl.isNullOrEmpty() && model.isSelf
}
