/*
 * Carries a city's id and name as a Parcelable and converts to and from CityEntity. writeToParcel
 * writes id then name, and Creator reads them back in that order.
 */
package ooo.just.common.entities

import android.os.Parcel
import android.os.Parcelable
import ooo.just.domain.entities.CityEntity

data class City(

        val id: String,
        val name: String
) : Parcelable, Mapping<CityEntity> {

    constructor(cityEntity: CityEntity) : this(
            id = cityEntity.id,
            name = cityEntity.name
    )

    override fun getEntity(): CityEntity =
        CityEntity(id, name)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(id)
        parcel.writeString(name)
    }

    class Creator : Parcelable.Creator<City> {

        /**
         * The read order must match writeToParcel, and !! throws if either string comes back null.
         */
        override fun createFromParcel(source: Parcel) = City(
                source.readString()!!,
                source.readString()!!
        )

        override fun newArray(size: Int): Array<City?> = arrayOfNulls(size)
    }

    companion object {

        /**
         * The static field is how the framework finds the Creator when it rebuilds a City.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<City> = Creator()
    }
}
