package ooo.just.data.entities

import moe.banana.jsonapi2.HasOne
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource
import ooo.just.domain.common.OrganizationType

/**
 * Model for request of creating a professional club
 */
@JsonApi(type = "professional_sport_clubs")
class CreateProfessionalClubRequest : Resource() {

    /**
     * Club name
     */
    lateinit var name: String

    /**
     * Country identifier
     */
    lateinit var country: HasOne<CountryData>

    /**
     * City identifier
     */
    lateinit var city: HasOne<CityData>

    /**
     * Discipline identifier
     */
    lateinit var discipline: HasOne<DisciplineData>

    /**
     * Organizational form of the club, see [OrganizationType]
     */
    lateinit var organizationType: OrganizationType

    /**
     * Nickname of the club in the application
     */
    lateinit var alias: String

    /**
     * Position in the club
     */
    lateinit var ownerPosition: String

    /**
     * Professionality checkbox, whether the club is professional
     */
    var isProfessional: Boolean = true

    /**
     * A checkbox indicating whether the club serves people with disabilities.
     */
    var isWorkingWithDisabledPeople: Boolean = false

    /**
     * Identifier of league
     */
    var league: HasOne<LeagueData>? = null
}
