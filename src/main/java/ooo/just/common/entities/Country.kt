/*
 * Holds a country's id, name, ISO and phone codes and coordinates as a Parcelable value that
 * converts to and from the domain CountryEntity. The entity constructor and getEntity copy the
 * same six fields one to one, and the parcel code writes and reads them in one fixed order.
 */
package ooo.just.common.entities

import android.os.Parcel
import android.os.Parcelable
import com.yandex.mapkit.geometry.Point
import ooo.just.domain.entities.CountryEntity

data class Country(
    val id: String,
    val name: String,
    val isoCode: String,
    val phoneCode: String,
    val lat: Double,
    val lng: Double
) :
    Parcelable,
    Mapping<CountryEntity> {

    constructor(countryEntity: CountryEntity) : this(
        id = countryEntity.id,
        name = countryEntity.name,
        isoCode = countryEntity.isoCode,
        phoneCode = countryEntity.phoneCode,
        lat = countryEntity.lat,
        lng = countryEntity.lng
    )

    override fun getEntity(): CountryEntity =
        CountryEntity(
            id = this.id,
            name = this.name,
            isoCode = this.isoCode,
            phoneCode = this.phoneCode,
            lat = this.lat,
            lng = this.lng
        )

    /**
     * Computed on each access, so every call builds a new MapKit Point with lat as latitude and
     * lng as longitude.
     */
    val yandexCoordinates: Point get() = Point(this.lat, this.lng)

    override fun describeContents(): Int = 0

    /**
     * The order is id, name, isoCode, phoneCode, lat, lng, and createFromParcel reads in exactly
     * this order, so the two must change together.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeString(this@Country.id)
            writeString(this@Country.name)
            writeString(this@Country.isoCode)
            writeString(this@Country.phoneCode)
            writeDouble(this@Country.lat)
            writeDouble(this@Country.lng)
        }
    }

    companion object CREATOR : Parcelable.Creator<Country> {
        override fun createFromParcel(parcel: Parcel): Country {
            // Each !! throws NullPointerException if a string slot holds null, because all four
            // string fields are non-null.
            return Country(
                id = parcel.readString()!!,
                name = parcel.readString()!!,
                isoCode = parcel.readString()!!,
                phoneCode = parcel.readString()!!,
                lat = parcel.readDouble(),
                lng = parcel.readDouble()
            )
        }

        override fun newArray(size: Int): Array<Country?> {
            return arrayOfNulls(size)
        }
    }
}
