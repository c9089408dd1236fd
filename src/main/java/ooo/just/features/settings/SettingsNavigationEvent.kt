/*
 * Navigation events the settings screen can emit, one per enum constant.
 */
package ooo.just.features.settings

import ooo.just.common.navigation.NavigationEvent

enum class SettingsNavigationEvent : NavigationEvent {
    ChooseDeleteAccount,
    ChooseBlackList,
    ShowTermOfUse,
    ShowPrivacyPolicy,
    ShowOffer,
    CloseScreen
}
