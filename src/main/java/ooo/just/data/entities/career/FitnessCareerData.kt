/*
 * Maps a JSON:API resource of type fitness_sportsman_careers into a FitnessCareerEntity. The
 * deserializer fills the mutable fields, then getEntity copies the scalar values and resolves the
 * three relationships against the resource's document.
 */
package ooo.just.data.entities.career

import moe.banana.jsonapi2.HasOne
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

import ooo.just.data.entities.DisciplineData
import ooo.just.data.entities.LeagueData
import ooo.just.data.entities.MappingData
import ooo.just.data.entities.UserData
import ooo.just.domain.common.FitnessTeamRole
import ooo.just.domain.entities.career.FitnessCareerEntity

@JsonApi(type = "fitness_sportsman_careers")
class FitnessCareerData : Resource(), MappingData<FitnessCareerEntity> {
    var height: Int = 0
    var weight: Int = 0
    var matchesPlayed: Int? = null
    /**
     * Null and empty give the same result in getEntity: every role is paired with false.
     */
    var fitnessType: List<FitnessTeamRole>? = emptyList()
    var discipline: HasOne<DisciplineData>? = null
    var league: HasOne<LeagueData>? = null
    var user: HasOne<UserData>? = null

    override fun getEntity(): FitnessCareerEntity {
        val height = height
        val weight = weight
        val matchesPlayed = matchesPlayed
        // Every role paired with whether this career has it
        val fitnessType = FitnessTeamRole.entries.map { it to (fitnessType?.contains(it) == true) }
        // Each relationship is resolved through the owning document, and each ?. chain gives a
        // null entity when the relationship is absent.
        val discipline = discipline?.get(document)?.entity
        val league = league?.get(document)?.entity
        val user = user?.get(document)?.entity
        // Arguments are positional, and weight comes before height; both are Int, so swapping them
        // still compiles.
        return FitnessCareerEntity(
            fitnessType,
            matchesPlayed,
            weight,
            height,
            discipline,
            league,
            user
        )
    }
}
