/*
 * Defines the navigation targets this screen hands to the coordinator. Each subclass carries only
 * the entities its destination needs.
 */
package ooo.just.features.tournamentview

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.ChatEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.ads.TournamentEntity

sealed class TournamentViewNavigationEvent : NavigationEvent {

    object BackClicked : TournamentViewNavigationEvent()

    /**
     * Emitted for EditClicked, passing on the bindings' outEventId.
     */
    class TournamentViewClick(
        val outEventId: String,
        val userEntity: UserEntity,
        val tournamentEntity: TournamentEntity,
    ) : TournamentViewNavigationEvent()

    /**
     * Emitted for ContactToPublisher.
     */
    class Chat(
        val chat: ChatEntity
    ) : TournamentViewNavigationEvent()

    class TournamentViewPublisher(
        val userEntity: UserEntity
    ) : TournamentViewNavigationEvent()
}
