/*
 * Pairs a rank id and name as a Parcelable value that maps to and from RankEntity by copying both
 * fields.
 */
package ooo.just.common.entities

import android.os.Parcel
import android.os.Parcelable
import ooo.just.domain.entities.RankEntity

data class Rank(val id: String, val name: String) : Parcelable,
    Mapping<RankEntity> {

    constructor(entity: RankEntity) : this(
        id = entity.id,
        name = entity.name
    )

    override fun getEntity(): RankEntity = RankEntity(id = this.id, name = this.name)

    override fun describeContents(): Int = 0

    /**
     * Writes id then name; createFromParcel must read them in this same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(this@Rank.id)
            writeString(this@Rank.name)
        }
    }

    companion object CREATOR : Parcelable.Creator<Rank> {
        override fun createFromParcel(parcel: Parcel): Rank {
            // Either read throws NullPointerException through !! if its slot holds null.
            return Rank(
                id = parcel.readString()!!,
                name = parcel.readString()!!

            )
        }

        override fun newArray(size: Int): Array<Rank?> {
            return arrayOfNulls(size)
        }
    }
}
