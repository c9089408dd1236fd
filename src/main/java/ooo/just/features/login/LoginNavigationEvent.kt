/*
 * Lists the navigation requests that the login screen can hand to the coordinator.
 */
package ooo.just.features.login

import ooo.just.common.navigation.NavigationEvent
import ooo.just.domain.common.DescriptionType
import ooo.just.domain.entities.SocialNetworkUserEntity

/**
 * Sealed, so a when over these events can be exhaustive without an else branch.
 */
sealed interface LoginNavigationEvent : NavigationEvent {

    object LogInForRegisteredUserConfirmed : LoginNavigationEvent

    /**
     * The three social login events carry the signed-in user entity, while the email and phone
     * events are objects with no data.
     */
    class LogInByVkClicked(val socialNetworkUser: SocialNetworkUserEntity) : LoginNavigationEvent

    class LogInByFacebookClicked(val socialNetworkUser: SocialNetworkUserEntity) :
        LoginNavigationEvent

    class LogInByGoogleClicked(val socialNetworkUser: SocialNetworkUserEntity) :
        LoginNavigationEvent

    object LogInByEmailClicked : LoginNavigationEvent

    object LogInByPhoneNumberClicked : LoginNavigationEvent

    class OpenPrivacyPolicy(val descriptionType: DescriptionType) : LoginNavigationEvent

    class OpenWebSite(val url: String) : LoginNavigationEvent
}
