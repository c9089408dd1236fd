package ooo.just.data.entities

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource
import ooo.just.domain.entities.CountryEntity

@JsonApi(type = "countries")
class CountryData : Resource(), MappingData<CountryEntity> {

    /** [name]
     *
     * Country `Russia`
     */
    var name: String = ""
    /** [iso2]
     *
     * Alpha-2 country codes (`AU`, `GB`, etc.)
     */
    private var iso2: String = ""

    /** [phoneCode] country phone code */
    private var phoneCode: String? = null

    /**
     * [lat] - Latitude
     */
    private var lat: Double = 0.0

    /**
     * [lng] - Longitude
     */
    private var lng: Double = 0.0


    /**
     * Coordinates default to 0.0 and iso2 to an empty string when omitted; these fields are
     * private, so they leave only through this entity.
     */
    override fun getEntity(): CountryEntity =
        CountryEntity(
            this.id,
            this.iso2,
            this.name,
            // If there is no phone code, the code field comes empty
            this.phoneCode ?: String(),
            this.lat,
            this.lng
        )
}
