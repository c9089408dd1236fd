/*
 * True when sportsmen has at least one entry; an empty list gives false.
 */
package ooo.just.features.otherclubprofile

internal object SportsmenVisibility : (OtherClubProfileView.ViewModel) -> Boolean {
    override fun invoke(it: OtherClubProfileView.ViewModel): Boolean {
        return it.sportsmen.isNotEmpty()
    }
}
