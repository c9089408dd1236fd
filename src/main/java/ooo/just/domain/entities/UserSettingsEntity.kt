/*
 * Immutable per-user settings: a wage currency, four visibility levels for contact and presence,
 * and boolean flags for sync and hiding.
 */
package ooo.just.domain.entities

import ooo.just.domain.common.UserSocialVisibility
import ooo.just.domain.common.WageCurrency

/**
 * All eleven fields are non-null with no defaults, so every construction must supply each value.
 */
data class UserSettingsEntity(
    val id: String,
    val currency: WageCurrency,
    val phoneNumberVisibility: UserSocialVisibility,
    val canAddMeToContacts: UserSocialVisibility,
    val canMessageMe: UserSocialVisibility,
    val canTrackMyOnlineStatus: UserSocialVisibility,
    val contactSync: Boolean,
    val hideMeInSearchResults: Boolean,
    val isWageHidden: Boolean,
    val isCareerTabHidden: Boolean,
    val isSportClubTabHidden: Boolean,
) : Entity
