/*
 * Reports whether two view models hold the same vacancy list, element by element.
 */
package ooo.just.features.clubprofile

import ooo.just.features.clubprofile.ClubProfileView.ViewModel

object AdsSameCheck : (ViewModel, ViewModel) -> Boolean {
    override fun invoke(state: ViewModel, newState: ViewModel) = with(state) {
        // Order matters here: [a, b] compared with [b, a] returns false.
        vacancyList.size == newState.vacancyList.size
            && vacancyList.containsAll(newState.vacancyList)
            && vacancyList == newState.vacancyList
    }
}
