/*
 * Tournament fields declared as a JSON:API resource of type tournaments, with optional HasOne
 * links to discipline, country and city. tariff, title and text are lateinit, so reading them
 * before assignment throws, while the other fields have defaults.
 */
package ooo.just.data.entities.tournaments

import moe.banana.jsonapi2.HasOne
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

import ooo.just.data.entities.CityData
import ooo.just.data.entities.CountryData
import ooo.just.data.entities.DisciplineData
import ooo.just.domain.common.ExperienceLevel
import ooo.just.domain.common.ads.AdTariffs

@JsonApi(type = "tournaments")
class CreateTournamentsRequest: Resource() {
    lateinit var tariff: AdTariffs
    lateinit var title: String

    /**
     * Stays 0 unless set, as does teamPlayersCount.
     */
    var ageMin: Int = 0

    lateinit var text: String

    var startDatetime: String? = null
    var endDatetime: String? = null

    var discipline: HasOne<DisciplineData>? = null
    var country: HasOne<CountryData>? = null
    var city: HasOne<CityData>? = null

    var level: ExperienceLevel? = null

    var isForDisabledPeople: Boolean = false

    var teamPlayersCount: Int = 0

    var prize: String? = null

    var isOnline: Boolean = false
}
