/*
 * Maps a JSON:API "users_settings" resource onto a UserSettingsEntity. The parser fills the
 * fields, and getEntity copies them one to one. The only change is that the three nullable hide
 * flags become false when null.
 */
package ooo.just.data.entities

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

import ooo.just.domain.common.UserSocialVisibility
import ooo.just.domain.common.WageCurrency
import ooo.just.domain.entities.UserSettingsEntity

@JsonApi(type = "users_settings")
class UserSettingsData : Resource(), MappingData<UserSettingsEntity> {

    /**
     * These lateinit fields throw UninitializedPropertyAccessException if getEntity reads them
     * before they are set, so the payload must supply all four.
     */
    lateinit var currency: WageCurrency
    lateinit var phoneNumberVisibility: UserSocialVisibility
    lateinit var canAddMeToContacts: UserSocialVisibility
    lateinit var canMessageMe: UserSocialVisibility
    lateinit var canTrackMyOnlineStatus: UserSocialVisibility
    var contactSync: Boolean = true

    var hideMeInSearchResults: Boolean = false

    /**
     * Nullable so an explicit null from the payload can be held; getEntity turns null into false.
     */
    var isWageHidden: Boolean? = false
    var isCareerTabHidden: Boolean? = false
    var isSportClubTabHidden: Boolean? = false

    override fun getEntity(): UserSettingsEntity = UserSettingsEntity(
        id = id,
        currency = currency,
        phoneNumberVisibility = phoneNumberVisibility,
        canAddMeToContacts = canAddMeToContacts,
        canMessageMe = canMessageMe,
        canTrackMyOnlineStatus = canTrackMyOnlineStatus,
        contactSync = contactSync,
        hideMeInSearchResults = hideMeInSearchResults,
        isWageHidden = isWageHidden ?: false,
        isCareerTabHidden = isCareerTabHidden ?: false,
        isSportClubTabHidden = isSportClubTabHidden ?: false
    )

}
