/*
 * Pairs a league id and name as a Parcelable value that maps to and from LeagueEntity by copying
 * both fields.
 */
package ooo.just.common.entities

import android.os.Parcel
import android.os.Parcelable
import ooo.just.domain.entities.LeagueEntity

data class League(val id: String, val name: String) : Parcelable, Mapping<LeagueEntity> {
    constructor(entity: LeagueEntity) : this(
        id = entity.id,
        name = entity.name
    )

    override fun getEntity(): LeagueEntity = LeagueEntity(id = this.id, name = this.name)

    override fun describeContents(): Int = 0

    /**
     * Writes id then name; createFromParcel reads them in the same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(this@League.id)
            writeString(this@League.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<League> {
        override fun createFromParcel(parcel: Parcel): League {
            // Either read throws NullPointerException through !! if its slot holds null.
            return League(
                id = parcel.readString()!!,
                name = parcel.readString()!!

            )
        }

        override fun newArray(size: Int): Array<League?> {
            return arrayOfNulls(size)
        }
    }
}
