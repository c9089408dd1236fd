/*
 * Passes the model's isSelf flag through unchanged as the visibility answer.
 */
package ooo.just.features.clubprofile

object CandidatesVisibilityPredicate : (ClubProfileView.ViewModel) -> Boolean {
    override fun invoke(it: ClubProfileView.ViewModel): Boolean = it.isSelf
}
