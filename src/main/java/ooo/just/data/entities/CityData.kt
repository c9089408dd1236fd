/*
 * Maps a cities resource to a CityEntity carrying its resource id and name.
 */
package ooo.just.data.entities

import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource
import ooo.just.domain.entities.CityEntity

@JsonApi(type = "cities")
class CityData : Resource(), MappingData<CityEntity> {

    /**
     * [name]  City `Moscow`
     */
    var name: String = ""

    /**
     * Name defaults to empty, so a response without a name yields an empty string.
     */
    override fun getEntity(): CityEntity =
        CityEntity(
            this.id,
            this.name
        )
}
