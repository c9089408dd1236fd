/*
 * True whenever the model's league is non-null, whatever its value.
 */
package ooo.just.features.clubprofile

object LeagueVisibilityPredicate : (ClubProfileView.ViewModel) -> Boolean {
    override fun invoke(it: ClubProfileView.ViewModel): Boolean = it.league != null
}
