/*
 * True only when avatarUrl is empty and isSelf is set; otherwise false.
 */
package ooo.just.features.clubprofile

object AvatarIconPredicate : (ClubProfileView.ViewModel) -> Boolean {
    override fun invoke(it: ClubProfileView.ViewModel): Boolean = it.avatarUrl.isEmpty() && it.isSelf
}
