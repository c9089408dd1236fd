/*
 * Declares the navigation requests a profile host screen can raise. Each case is a NavigationEvent
 * that carries the data its destination needs. Because the interface is sealed, a when over it can
 * cover every case without an else branch.
 */
package ooo.just.features.userprofile

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.ChatEntity
import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.career.Career
import ooo.just.domain.entities.mining.UserActivitiesEntity

sealed interface ProfileHostNavigationEvent : NavigationEvent {
    class VerificationClicked(
        val userInfo: UserEntity
    ) : ProfileHostNavigationEvent

    class Chat(
        val chat: ChatEntity
    ) : ProfileHostNavigationEvent

    /**
     * This is the only case that carries both an in event id and an out event id. The other
     * id-bearing cases carry out ids only.
     */
    class EditCareerClicked(
        val sportsmanProfile: SportsmanProfileEntity,
        val career: Career,
        val inEventId: String,
        val outEventId: String
    ) : ProfileHostNavigationEvent

    /**
     * As an object with no data, one shared instance stands for every back request.
     */
    object BackClicked : ProfileHostNavigationEvent

    class EditProfileClicked(
        val outEventId: String,
        val userInfo: UserEntity
    ) : ProfileHostNavigationEvent

    /**
     * Takes two out event ids, which callers must pass in declaration order.
     */
    class EditClubProfileClicked(
        val sportClub: SportClubEntity,
        val outEventId1: String,
        val outEventId2: String,
    ) : ProfileHostNavigationEvent

    class GoToMiningActivityScreen(
        val outEventId: String,
        val userActivitiesEntity: UserActivitiesEntity
    ) : ProfileHostNavigationEvent

    object OpenNotification : ProfileHostNavigationEvent

    class OpenSubscriptionList(
        val outEventId: String
    ) : ProfileHostNavigationEvent

    class SettingsShown(
        val outEventId: String
    ) : ProfileHostNavigationEvent
}
