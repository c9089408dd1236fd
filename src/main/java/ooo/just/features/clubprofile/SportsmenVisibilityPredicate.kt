/*
 * True when the model's sportsmen collection holds at least one entry.
 */
package ooo.just.features.clubprofile

object SportsmenVisibilityPredicate : (ClubProfileView.ViewModel) -> Boolean {
    override fun invoke(it: ClubProfileView.ViewModel): Boolean = it.sportsmen.isNotEmpty()
}
