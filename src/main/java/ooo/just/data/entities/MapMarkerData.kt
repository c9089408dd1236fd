/*
 * Turns a JSON:API "map-markers" resource into a MapMarkerEntity: the coordinates become a
 * latitude-to-longitude pair, the city and country links are resolved against the enclosing
 * document, and the zoom comes from the meta block.
 */
package ooo.just.data.entities

import com.squareup.moshi.Moshi
import moe.banana.jsonapi2.HasOne
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource
import ooo.just.domain.entities.search.MapMarkerEntity

@JsonApi(type = "map-markers")
class MapMarkerData : Resource(), MappingData<MapMarkerEntity> {
    var city: HasOne<CityData>? = null
    var country: HasOne<CountryData>? = null
    var latitude: Double = .0
    var longitude: Double = .0
    var number: Int = 0

    override fun getEntity(): MapMarkerEntity {
        return MapMarkerEntity(
            number,
            latitude to longitude,
            country?.get(document)?.entity,
            city?.get(document)?.entity,
            mapMarkerMeta?.markerZoom
        )
    }

    /**
     * Parsed once on first access; it stays null when the resource carries no meta.
     */
    @delegate:Transient
    private val mapMarkerMeta by lazy {
        meta?.get(Moshi.Builder().build().adapter(MarkerZoomMeta::class.java))
    }
}
