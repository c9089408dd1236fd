/*
 * Describes a country by ISO code, name, phone code and coordinates.
 */
package ooo.just.domain.entities

data class CountryEntity(
    val id: String,
    val isoCode: String,
    val name: String,
    val phoneCode: String,
    val lat: Double,
    val lng: Double,
) : Entity
