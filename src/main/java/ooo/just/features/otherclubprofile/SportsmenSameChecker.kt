/*
 * Compares the sportsmen lists of two view model states; true only when they hold equal elements
 * in the same order.
 */
package ooo.just.features.otherclubprofile

internal object SportsmenSameChecker : (OtherClubProfileView.ViewModel, OtherClubProfileView.ViewModel) -> Boolean {
    override fun invoke(
        currentState: OtherClubProfileView.ViewModel,
        newState: OtherClubProfileView.ViewModel
    ): Boolean {
        // Order matters: [a, b] against [b, a] passes the size and containsAll checks but fails
        // ==, so the result is false.
        return currentState.sportsmen.size == newState.sportsmen.size
            && currentState.sportsmen.containsAll(newState.sportsmen)
            && currentState.sportsmen == newState.sportsmen
    }
}
