/*
 * Mirrors SportClubSettingsEntity field by field and makes it Parcelable, converting in both
 * directions through the secondary constructor and getEntity. Enums are written by constant name
 * and read back with valueOf, and booleans are written as ints. Read order in createFromParcel
 * must match write order in writeToParcel.
 */
package ooo.just.common.entities

import android.os.Parcel
import android.os.Parcelable

import ooo.just.domain.common.SportClubChatMode
import ooo.just.domain.common.SportClubEntrance
import ooo.just.domain.entities.SportClubSettingsEntity

data class SportClubSettings(
    val chatMode: SportClubChatMode,
    val entrance: SportClubEntrance,
    val ownersAccountAsMailbox: Boolean,
    val isManagersListHidden: Boolean,
    val isSportsmenListHidden: Boolean
) : Parcelable, Mapping<SportClubSettingsEntity> {

    override fun getEntity(): SportClubSettingsEntity =
        SportClubSettingsEntity(
            chatMode = chatMode,
            entrance = entrance,
            ownersAccountAsMailbox = ownersAccountAsMailbox,
            isManagersListHidden = isManagersListHidden,
            isSportsmenListHidden = isSportsmenListHidden
        )

    constructor(settingsEntity: SportClubSettingsEntity): this(
        chatMode = settingsEntity.chatMode,
        entrance = settingsEntity.entrance,
        ownersAccountAsMailbox = settingsEntity.ownersAccountAsMailbox,
        isManagersListHidden = settingsEntity.isManagersListHidden,
        isSportsmenListHidden = settingsEntity.isSportsmenListHidden
    )

    /**
     * STABLE is 0, so no special contents such as file descriptors are reported.
     */
    override fun describeContents(): Int = STABLE

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Stored by name, not ordinal, so valueOf on the reader side throws
        // IllegalArgumentException if the name has no matching constant.
        parcel.writeString(chatMode.name)
        parcel.writeString(entrance.name)
        // Booleans become 1 or 0; the reader treats any nonzero int as true.
        parcel.writeInt(if (ownersAccountAsMailbox) 1 else 0)
        parcel.writeInt(if (isManagersListHidden) 1 else 0)
        parcel.writeInt(if (isSportsmenListHidden) 1 else 0)
    }

    /**
     * Naming the companion CREATOR exposes it as the static CREATOR field that Android looks up
     * when unparcelling.
     */
    companion object CREATOR : Parcelable.Creator<SportClubSettings> {

        private const val STABLE = 0

        override fun createFromParcel(parcel: Parcel): SportClubSettings {

            return SportClubSettings(
                chatMode = SportClubChatMode.valueOf(parcel.readString()!!),
                entrance = SportClubEntrance.valueOf(parcel.readString()!!),
                ownersAccountAsMailbox = parcel.readInt() != 0,
                isManagersListHidden = parcel.readInt() != 0,
                isSportsmenListHidden = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<SportClubSettings?> {
            return arrayOfNulls(size)
        }
    }
}
