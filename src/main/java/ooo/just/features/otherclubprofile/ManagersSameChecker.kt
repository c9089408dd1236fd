/*
 * Compares the manager lists of two view model states; true only when they hold equal elements in
 * the same order.
 */
package ooo.just.features.otherclubprofile

internal object ManagersSameChecker : (OtherClubProfileView.ViewModel, OtherClubProfileView.ViewModel) -> Boolean {
    override fun invoke(
        currentState: OtherClubProfileView.ViewModel,
        newState: OtherClubProfileView.ViewModel
    ): Boolean {
        // Order matters: [a, b] against [b, a] passes the size and containsAll checks but fails
        // ==, so the result is false.
        return currentState.managers.size == newState.managers.size
            && currentState.managers.containsAll(newState.managers)
            && currentState.managers == newState.managers
    }
}
