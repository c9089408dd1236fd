/*
 * Maps a JSON:API sportsman profile, plus data taken from its linked user, onto the domain profile
 * entity.
 */
package ooo.just.data.entities

import moe.banana.jsonapi2.HasOne
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource
import ooo.just.domain.common.Disability
import ooo.just.domain.common.Experience
import ooo.just.domain.common.JobStatus
import ooo.just.domain.entities.SportsmanProfileEntity

@JsonApi(type = "sportsmen_profiles")
class SportsmanProfileData : Resource(), MappingData<SportsmanProfileEntity> {

    lateinit var experience: Experience

    var isApproved = false

    lateinit var jobStatus: JobStatus

    var wage: Int? = null

    var disability: List<Disability>? = null

    var careerStartedAt: String? = null

    var city: HasOne<CityData>? = null

    var country: HasOne<CountryData>? = null

    var discipline: HasOne<DisciplineData>? = null

    var user: HasOne<UserData>? = null

    /**
     * Arguments are positional, so their order must match the SportsmanProfileEntity constructor.
     * Birthdate, gender, country and city come from the linked user's mapped entity, which is
     * resolved and mapped anew for each of those four arguments; without a user they are all null.
     * experience and jobStatus are lateinit and throw if unset.
     */
    override fun getEntity(): SportsmanProfileEntity {
        return SportsmanProfileEntity(
            experience,
            discipline?.get(document)?.getEntity(),
            careerStartedAt,
            jobStatus,
            wage,
            user?.get(document)?.getEntity()?.birthdate,
            user?.get(document)?.getEntity()?.gender,
            disability,
            user?.get(document)?.getEntity()?.country,
            user?.get(document)?.getEntity()?.city,
            isApproved,
        )
    }

}
