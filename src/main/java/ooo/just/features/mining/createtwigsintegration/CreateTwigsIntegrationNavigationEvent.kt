/*
 * Navigation events this screen sends: a back event, and a request to open a URL that carries
 * event ids to forward.
 */
package ooo.just.features.mining.createtwigsintegration

import ooo.just.common.navigation.NavigationEvent

sealed interface CreateTwigsIntegrationNavigationEvent : NavigationEvent {

    object NavigateBack : CreateTwigsIntegrationNavigationEvent

    class OpenTwigsRegistration(
        val url: String,
        val eventIds: List<String>
    ) : CreateTwigsIntegrationNavigationEvent
}
