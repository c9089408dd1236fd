/*
 * Wraps a SportClubManagerInvitationEntity so it can travel through an Android Parcel. The
 * secondary constructor and getEntity convert in both directions, mapping each nested User and
 * SportClub through its own entity constructor or entity property. writeToParcel and
 * CREATOR.createFromParcel must agree on one layout: the id string, then for each nullable field
 * an int flag (0 absent, 1 present) followed by that object's own parcel data.
 */
package ooo.just.common.entities

import android.os.Parcel
import android.os.Parcelable

import ooo.just.domain.entities.SportClubManagerInvitationEntity
import kotlinx.parcelize.parcelableCreator

data class SportClubManagerInvitation(
    val id: String,
    val sender: User?,
    val user: User?,
    val sportClub: SportClub?
) : Parcelable, Mapping<SportClubManagerInvitationEntity> {

    /**
     * A null sender, user or sportClub stays null in the entity, and present ones are converted by
     * reading their entity property.
     */
    override fun getEntity(): SportClubManagerInvitationEntity =
        SportClubManagerInvitationEntity(
            id = id,
            sender = sender?.entity,
            user = user?.entity,
            sportClub = sportClub?.entity
        )

    constructor(entity: SportClubManagerInvitationEntity): this(
        id = entity.id,
        sender = entity.sender?.let(::User),
        user = entity.user?.let(::User),
        sportClub = entity.sportClub?.let(::SportClub)
    )


    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        // The presence flag lets the reader skip the nested creator for a missing value, since
        // null cannot be written inline for a nested Parcelable.
        if (sender == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            // The nested object writes straight into this same parcel, so its data sits between
            // this flag and the next one.
            sender.writeToParcel(parcel, flags)
        }
        if (user == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            user.writeToParcel(parcel, flags)
        }
        if (sportClub == null)
            parcel.writeInt(0)
        else {
            parcel.writeInt(1)
            sportClub.writeToParcel(parcel, flags)
        }

    }

    companion object {

        @JvmField
        val CREATOR = object : Parcelable.Creator<SportClubManagerInvitation> {

            // Reads in exact write order; for example, with sender null and user present the
            // reader sees int 0, then int 1 followed by the User's fields, then sportClub's flag.
            override fun createFromParcel(parcel: Parcel): SportClubManagerInvitation {

                return SportClubManagerInvitation(
                    id = parcel.readString()!!,
                    sender = if (parcel.readInt() == 0)
                        null
                    else
                        parcelableCreator<User>().createFromParcel(parcel),
                    user = if (parcel.readInt() == 0)
                        null
                    else
                        parcelableCreator<User>().createFromParcel(parcel),
                    sportClub = if (parcel.readInt() == 0)
                        null
                    else
                        SportClub.CREATOR.createFromParcel(parcel)
                )
            }

            // Array sized for the platform; entries stay null until filled.
            override fun newArray(size: Int): Array<SportClubManagerInvitation?> {
                return arrayOfNulls(size)
            }
        }
    }
}
