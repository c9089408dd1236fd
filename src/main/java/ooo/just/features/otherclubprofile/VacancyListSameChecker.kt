/*
 * Compares the vacancy lists of two view model states; true only when they hold equal elements in
 * the same order.
 */
package ooo.just.features.otherclubprofile

internal object VacancyListSameChecker :
    (OtherClubProfileView.ViewModel, OtherClubProfileView.ViewModel) -> Boolean {
    override fun invoke(
        currentState: OtherClubProfileView.ViewModel,
        newState: OtherClubProfileView.ViewModel
    ): Boolean {
        // Order matters: [a, b] against [b, a] passes the size and containsAll checks but fails
        // ==, so the result is false.
        return currentState.vacancyList.size == newState.vacancyList.size
            && currentState.vacancyList.containsAll(newState.vacancyList)
            && currentState.vacancyList == newState.vacancyList
    }
}
