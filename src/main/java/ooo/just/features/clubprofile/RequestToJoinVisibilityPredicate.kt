/*
 * Visible only when the profile is not self, since it negates isSelf.
 */
package ooo.just.features.clubprofile

object RequestToJoinVisibilityPredicate : (ClubProfileView.ViewModel) -> Boolean {
    override fun invoke(model: ClubProfileView.ViewModel): Boolean = !model.isSelf
}
