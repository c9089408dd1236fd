/*
 * Carries a league's id and name, converting to and from LeagueEntity and parcelling both strings
 * in order.
 */
package ooo.just.common.entities

import android.os.Parcel
import android.os.Parcelable

import ooo.just.domain.entities.LeagueEntity

data class SportsmanLeague(
    val id: String,
    val name: String
) : Parcelable, Mapping<LeagueEntity> {

    override fun getEntity(): LeagueEntity =
        LeagueEntity(id = id, name = name)

    constructor(sportEntity: LeagueEntity): this(
        id = sportEntity.id,
        name = sportEntity.name
    )

    override fun describeContents(): Int = STABLE

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    companion object CREATOR : Parcelable.Creator<SportsmanLeague> {
        private const val STABLE = 0
        /**
         * Both strings are read in write order and asserted non-null, so a parcel holding a null
         * id or name throws here.
         */
        override fun createFromParcel(parcel: Parcel): SportsmanLeague {
            return SportsmanLeague(
                id = parcel.readString()!!,
                name = parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<SportsmanLeague?> {
            return arrayOfNulls(size)
        }
    }
}
