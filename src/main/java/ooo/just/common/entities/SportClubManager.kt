/*
 * Holds a club manager's id, position, alias, name, optional avatar URL and optional SportClub as
 * a Parcelable value that maps to and from SportClubManagerEntity. The nested club goes through
 * SportClub's own entity constructor and getEntity. When parceled, its data follows inline after a
 * presence flag. Writes and reads follow one fixed field order.
 */
package ooo.just.common.entities

import android.os.Parcel
import android.os.Parcelable
import ooo.just.domain.entities.SportClubManagerEntity

data class SportClubManager(
    val id: String,
    val position: String,
    val alias: String,
    val name: String,
    val avatarUrl: String?,
    val sportClub: SportClub?
) : Parcelable, Mapping<SportClubManagerEntity> {
    /**
     * The club is wrapped through the SportClub constructor only when the entity has one;
     * otherwise it stays null.
     */
    constructor(entity: SportClubManagerEntity) : this(
        id = entity.id,
        position = entity.position,
        alias = entity.alias,
        name = entity.name,
        avatarUrl = entity.avatarUrl,
        sportClub = entity.sportClub?.let { SportClub(it) }
    )

    override fun getEntity(): SportClubManagerEntity =
        SportClubManagerEntity(
            id = this.id,
            position = this.position,
            alias = this.alias,
            name = this.name,
            avatarUrl = this.avatarUrl,
            sportClub = this.sportClub?.getEntity()
        )

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(this@SportClubManager.id)
            writeString(this@SportClubManager.position)
            writeString(this@SportClubManager.alias)
            writeString(this@SportClubManager.name)
            // avatarUrl may be null, and writeString stores null directly, so it needs no flag,
            // unlike sportClub.
            writeString(this@SportClubManager.avatarUrl)
            // Flag 0 means no club; flag 1 is followed by SportClub's own parcel data in the same
            // Parcel.
            if (this@SportClubManager.sportClub == null) {
                writeInt(0)
            } else {
                writeInt(1)
                this@SportClubManager.sportClub.writeToParcel(this, flags)
            }
        }
    }

    companion object CREATOR : Parcelable.Creator<SportClubManager> {
        override fun createFromParcel(parcel: Parcel): SportClubManager {
            // Reads follow the write order. avatarUrl is read without !! because it is nullable,
            // while a null in the other four string slots throws.
            return SportClubManager(
                id = parcel.readString()!!,
                position = parcel.readString()!!,
                alias = parcel.readString()!!,
                name = parcel.readString()!!,
                avatarUrl = parcel.readString(),
                sportClub = if (parcel.readInt() != 0) SportClub.CREATOR.createFromParcel(parcel) else null
            )
        }

        override fun newArray(size: Int): Array<SportClubManager?> {
            return arrayOfNulls(size)
        }
    }
}
