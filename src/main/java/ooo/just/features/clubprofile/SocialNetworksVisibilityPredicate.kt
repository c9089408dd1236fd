/*
 * Passes the model's isSocialNetworksVisible flag through as the answer.
 */
package ooo.just.features.clubprofile

object SocialNetworksVisibilityPredicate : (ClubProfileView.ViewModel) -> Boolean {
    override fun invoke(it: ClubProfileView.ViewModel): Boolean = it.isSocialNetworksVisible
}
