package ooo.just.data.entities

import moe.banana.jsonapi2.HasOne
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource
import ooo.just.domain.common.Disability
import ooo.just.domain.common.Gender

/** Request for creating an athlete profile */
@JsonApi(type = "sportsmen_profiles")
class CreateSportsmanProfileRequest : Resource() {

    /** Date of birth */
    lateinit var birthdate: String

    /** Start of the career */
    var careerStartedAt: String? = null

    /**
     * Country identifier [CountryData.id]
     */
    lateinit var country: HasOne<CountryData>

    /**
     * City identifier [CityData.id]
     */
    lateinit var city: HasOne<CityData>

    /**
     * The discipline identifier [DisciplineData.id]
     */
    lateinit var discipline: HasOne<DisciplineData>

    /**
     * Disability [Disability]
     */
    var disability: List<Disability>? = null

    /**
     * Gender [Gender]
     */
    var gender: Gender? = null

    /** Employment status */
    lateinit var jobStatus: String

    /**
     * [disciplineSlug]
     *
     * Discipline [DisciplineData.slug]
     */
    var disciplineSlug: String? = null


    /** Experience in the discipline */
    var experience: String? = null

    /** Minimum wage */
    var wage: Int? = null
}
