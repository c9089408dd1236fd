/*
 * Maps a Revelation Online career resource from the JSON:API response into a
 * RevelationCareerEntity. ingameNickname is renamed to nickname, and server is passed through
 * unchanged.
 */
package ooo.just.data.entities.career

import moe.banana.jsonapi2.HasOne
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource
import ooo.just.data.entities.DisciplineData
import ooo.just.data.entities.MappingData
import ooo.just.data.entities.UserData
import ooo.just.domain.common.career.RevelationSpecialization
import ooo.just.domain.entities.career.RevelationCareerEntity

@JsonApi(type = "revelation_online_sportsman_careers")
class RevelationCareerData : Resource(), MappingData<RevelationCareerEntity> {

    var ingameNickname: String? = null
    var specialization: List<RevelationSpecialization> = emptyList()
    var server: String? = null
    var discipline: HasOne<DisciplineData>? = null
    var user: HasOne<UserData>? = null

    /**
     * The specialization list becomes one Pair per RevelationSpecialization constant, true where
     * the list holds it, so an empty list gives all false. discipline and user are resolved
     * through the document and are null when unlinked.
     */
    override fun getEntity(): RevelationCareerEntity {
        return RevelationCareerEntity(
                nickname = ingameNickname,
                specializations = RevelationSpecialization.values()
                        .map { Pair(it, specialization.contains(it)) },
                server = server,
                discipline = discipline?.get(document)?.entity,
                user = user?.get(document)?.entity
        )
    }

}
