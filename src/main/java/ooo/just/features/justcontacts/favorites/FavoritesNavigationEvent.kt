/*
 * Navigation events from the favorites screen; a row click carries the chosen user.
 */
package ooo.just.features.justcontacts.favorites

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.entities.UserEntity

sealed class FavoritesNavigationEvent : NavigationEvent {

    class FavoriteUserClicked(val user: UserEntity) : FavoritesNavigationEvent()
}
