/*
 * The two navigation events the fan search screen sends to the coordinator.
 */
package ooo.just.features.fansearch

import ooo.just.common.navigation.NavigationEvent

enum class FanSearchNavigationEvent : NavigationEvent {
    CreateClubProfileClicked,
    CreateSportsmenProfileClicked
}
