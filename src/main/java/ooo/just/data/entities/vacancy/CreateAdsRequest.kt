/*
 * Request body for creating an ad, built as a JSON:API resource of type ads. Country and city are
 * to-one relationships, and the remaining properties are plain attributes.
 */
package ooo.just.data.entities.vacancy

import moe.banana.jsonapi2.HasOne
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

import ooo.just.data.entities.CityData
import ooo.just.data.entities.CountryData
import ooo.just.domain.common.ExperienceLevel
import ooo.just.domain.common.Gender
import ooo.just.domain.common.ads.AdTariffs
import ooo.just.domain.common.ads.AdType

@JsonApi(type = "ads")
class CreateAdsRequest : Resource() {
    /**
     * adType, gender, tariff, text and title are lateinit, so each must be assigned before Kotlin
     * code reads it, or the read throws UninitializedPropertyAccessException.
     */
    lateinit var adType: AdType
    var ageMax: Int? = null
    var ageMin: Int? = null
    var city: HasOne<CityData>? = null
    var country: HasOne<CountryData>? = null
    lateinit var gender: Gender
    var isForDisabledPeople: Boolean = false
    var level: ExperienceLevel? = null
    var salaryAmount: Int? = null
    lateinit var tariff: AdTariffs
    lateinit var text: String
    lateinit var title: String
}
