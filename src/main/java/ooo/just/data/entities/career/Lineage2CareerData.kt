/*
 * Maps a Lineage 2 career JSON:API resource into Lineage2CareerEntity the same way as the League
 * of Legends mapping: specializations are expanded into one boolean per enum constant, and
 * discipline and user are resolved through the parsed document.
 */
package ooo.just.data.entities.career

import moe.banana.jsonapi2.HasOne
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource
import ooo.just.data.entities.DisciplineData
import ooo.just.data.entities.MappingData
import ooo.just.data.entities.UserData
import ooo.just.domain.common.career.Lineage2Specialization
import ooo.just.domain.entities.career.Lineage2CareerEntity

@JsonApi(type = "lineage2_sportsman_careers")
class Lineage2CareerData: Resource(), MappingData<Lineage2CareerEntity> {

    /**
     * Passed to the entity as nickname; stays null when absent.
     */
    var ingameNickname: String? = null

    /**
     * Copied unchanged; null when absent.
     */
    var server: String? = null

    /** Specializations */
    var specialization: List<Lineage2Specialization> = listOf()

    /** A reference to discipline */
    var discipline: HasOne<DisciplineData>? = null

    /** A reference to user */
    var user: HasOne<UserData>? = null
    
    /**
     * An empty specialization list yields every constant paired with false.
     */
    override fun getEntity(): Lineage2CareerEntity = Lineage2CareerEntity(
        nickname = ingameNickname,
        specializations = Lineage2Specialization.values().map { it to specialization.contains(it) },
        server = server,
        discipline = discipline?.get(document)?.getEntity(),
        user = user?.get(document)?.getEntity()
    )
    
}
