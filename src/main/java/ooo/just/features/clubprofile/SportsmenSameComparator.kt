/*
 * Returns true only when both sportsmen lists have the same size, every new entry appears in the
 * old list, and the two lists are equal in order.
 */
package ooo.just.features.clubprofile

internal object SportsmenSameComparator : (ClubProfileView.ViewModel, ClubProfileView.ViewModel) -> Boolean {

    override fun invoke(state: ClubProfileView.ViewModel, newState: ClubProfileView.ViewModel): Boolean {
        return state.sportsmen.size == newState.sportsmen.size
                && state.sportsmen.containsAll(newState.sportsmen)
                && state.sportsmen == newState.sportsmen
    }
}
