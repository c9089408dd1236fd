/*
 * Navigation events this candidates screen emits: open a profile by its alias, or show a message
 * with its text for a given user.
 */
package ooo.just.features.candidates.fromvacancies

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.UserEntity

sealed class FromVacanciesCandidatesNavigationEvent : NavigationEvent {
    class UserProfileClicked(val alias: String) : FromVacanciesCandidatesNavigationEvent()
    class UserMessageShow(val user: UserEntity, val message: String) : FromVacanciesCandidatesNavigationEvent()
}
