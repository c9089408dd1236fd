/*
 * Holds a user's general settings and moves them between the domain entity and Android Parcel
 * form. The entity constructor and getEntity copy every field one-to-one in each direction.
 * writeToParcel and the parcel constructor write and read the same fields in one fixed order: the
 * id, then the enum names as strings, then the booleans as 1 or 0 ints. The CREATOR companion
 * rebuilds instances through the parcel constructor, so the write order and the read order must
 * stay matched.
 */
package ooo.just.common.entities

import android.os.Parcel
import android.os.Parcelable
import ooo.just.domain.common.UserSocialVisibility
import ooo.just.domain.common.WageCurrency
import ooo.just.domain.entities.UserSettingsEntity

/**
 * Application User => General Settings
 */
class UserSettings(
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
) : Parcelable, Mapping<UserSettingsEntity> {
    /**
     * Reads the fields in exactly the order writeToParcel wrote them. A null string, or a name
     * that is not a WageCurrency or UserSocialVisibility constant, throws rather than falling back
     * to a default. Any nonzero int reads as true.
     */
    constructor(parcel: Parcel) : this(
        parcel.readString()!!,
        currency = WageCurrency.valueOf(parcel.readString()!!),
        phoneNumberVisibility = UserSocialVisibility.valueOf(parcel.readString()!!),
        canAddMeToContacts = UserSocialVisibility.valueOf(parcel.readString()!!),
        canMessageMe = UserSocialVisibility.valueOf(parcel.readString()!!),
        canTrackMyOnlineStatus = UserSocialVisibility.valueOf(parcel.readString()!!),
        contactSync = parcel.readInt() != 0,
        hideMeInSearchResults = parcel.readInt() != 0,
        isWageHidden = parcel.readInt() != 0,
        isCareerTabHidden = parcel.readInt() != 0,
        isSportClubTabHidden = parcel.readInt() != 0,
    )

    /**
     * Copies each field straight from the entity with no conversion; getEntity does the reverse,
     * so a round trip gives back equal field values.
     */
    constructor(settingsEntity: UserSettingsEntity) : this(
        id = settingsEntity.id,
        currency = settingsEntity.currency,
        phoneNumberVisibility = settingsEntity.phoneNumberVisibility,
        canAddMeToContacts = settingsEntity.canAddMeToContacts,
        canMessageMe = settingsEntity.canMessageMe,
        canTrackMyOnlineStatus = settingsEntity.canTrackMyOnlineStatus,
        contactSync = settingsEntity.contactSync,
        hideMeInSearchResults = settingsEntity.hideMeInSearchResults,
        isWageHidden = settingsEntity.isWageHidden,
        isCareerTabHidden = settingsEntity.isCareerTabHidden,
        isSportClubTabHidden = settingsEntity.isSportClubTabHidden,
    )

    override fun getEntity(): UserSettingsEntity {
        return UserSettingsEntity(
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
            isSportClubTabHidden = isSportClubTabHidden,
        )
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // Enums are stored by constant name, which the parcel constructor passes back to valueOf.
        parcel.writeString(currency.name)
        parcel.writeString(phoneNumberVisibility.name)
        parcel.writeString(canAddMeToContacts.name)
        parcel.writeString(canMessageMe.name)
        parcel.writeString(canTrackMyOnlineStatus.name)
        // Booleans are written as 1 for true and 0 for false; for example, contactSync true and
        // hideMeInSearchResults false add the ints 1 then 0.
        parcel.writeInt(if (contactSync) 1 else 0)
        parcel.writeInt(if (hideMeInSearchResults) 1 else 0)
        parcel.writeInt(if (isWageHidden) 1 else 0)
        parcel.writeInt(if (isCareerTabHidden) 1 else 0)
        parcel.writeInt(if (isSportClubTabHidden) 1 else 0)
    }

    override fun describeContents(): Int {
        // Zero says the parcel holds no file descriptors or other special objects.
        return 0
    }

    companion object CREATOR : Parcelable.Creator<UserSettings> {
        override fun createFromParcel(parcel: Parcel): UserSettings {
            return UserSettings(parcel)
        }

        override fun newArray(size: Int): Array<UserSettings?> {
            // Gives an array of nulls of the given size for the framework to fill.
            return arrayOfNulls(size)
        }
    }
}
