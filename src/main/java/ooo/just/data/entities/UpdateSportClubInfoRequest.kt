/*
 * JSON:API resource of type sport_clubs carrying editable club info fields, each nullable and
 * defaulting to null.
 */
package ooo.just.data.entities

import moe.banana.jsonapi2.HasOne
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "sport_clubs")
class UpdateSportClubInfoRequest : Resource() {
	var alias: String? = null
	var name: String? = null
	var desc: String? = null
	/**
	 * Country, city, logo and cover are HasOne relationships to other resources, not embedded
	 * objects.
	 */
	var country: HasOne<CountryData>? = null
	var city: HasOne<CityData>? = null
	var logo: HasOne<MediaPhotoData>? = null
	var cover: HasOne<MediaPhotoData>? = null
}
