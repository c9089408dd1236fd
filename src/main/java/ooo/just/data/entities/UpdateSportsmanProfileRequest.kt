/*
 * JSON:API resource of type sportsmen_profiles carrying profile fields plus city and country
 * relationships.
 */
package ooo.just.data.entities

import moe.banana.jsonapi2.HasOne
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

@JsonApi(type = "sportsmen_profiles")
class UpdateSportsmanProfileRequest : Resource() {
	
	/**
	 * The lateinit properties must be assigned before they are read, while the nullable ones may
	 * stay null.
	 */
	lateinit var birthdate: String
	var careerStartedAt: String? = null
	lateinit var city: HasOne<CityData>
	lateinit var country: HasOne<CountryData>
	lateinit var experience: String
	var gender: String? = null
	lateinit var jobStatus: String
	var wage: Int? = null
	
}
