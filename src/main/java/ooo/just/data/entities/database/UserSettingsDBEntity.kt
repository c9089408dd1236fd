/*
 * Defines the Room row stored in the user_settings table, keyed by id, and converts it both ways
 * to the domain UserSettingsEntity by copying each of the eleven fields by name. getEntity goes
 * from row to domain object and the secondary constructor goes from domain object to row, so any
 * new field has to be added to the primary constructor and to both mappings.
 */
package ooo.just.data.entities.database

import androidx.room.Entity
import androidx.room.PrimaryKey
import ooo.just.data.entities.MappingData
import ooo.just.domain.common.UserSocialVisibility
import ooo.just.domain.common.WageCurrency
import ooo.just.domain.entities.UserSettingsEntity

@Entity(tableName = "user_settings")
data class UserSettingsDBEntity(
    @PrimaryKey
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
    val isSportClubTabHidden: Boolean
) : MappingData<UserSettingsEntity> {
    /**
     * Fulfils MappingData by handing stored settings to the domain layer as they are, with no
     * field changed or defaulted.
     */
    override fun getEntity(): UserSettingsEntity = UserSettingsEntity(
        id = id,
        currency = currency,
        phoneNumberVisibility = phoneNumberVisibility,
        canAddMeToContacts = canAddMeToContacts,
        canMessageMe = canMessageMe,
        canTrackMyOnlineStatus = canTrackMyOnlineStatus,
        contactSync = contactSync,
        hideMeInSearchResults = hideMeInSearchResults,
        isWageHidden = isWageHidden,
        isCareerTabHidden = isCareerTabHidden,
        isSportClubTabHidden = isSportClubTabHidden
    )

    /**
     * The id is copied unchanged, so the row's primary key is whatever id the domain settings
     * carry.
     */
    constructor(settings: UserSettingsEntity) : this(
        id = settings.id,
        currency = settings.currency,
        phoneNumberVisibility = settings.phoneNumberVisibility,
        canAddMeToContacts = settings.canAddMeToContacts,
        canMessageMe = settings.canMessageMe,
        canTrackMyOnlineStatus = settings.canTrackMyOnlineStatus,
        contactSync = settings.contactSync,
        hideMeInSearchResults = settings.hideMeInSearchResults,
        isWageHidden = settings.isWageHidden,
        isCareerTabHidden = settings.isCareerTabHidden,
        isSportClubTabHidden = settings.isSportClubTabHidden
    )

}
