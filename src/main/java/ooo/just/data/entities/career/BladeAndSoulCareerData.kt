/*
 * Converts a parsed Blade and Soul career resource into its entity. The in-game nickname becomes
 * the entity's nickname. The chosen specializations are expanded into a flag for every known
 * specialization. Discipline and user are resolved through the resource's document.
 */
package ooo.just.data.entities.career

import moe.banana.jsonapi2.HasOne
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

import ooo.just.data.entities.DisciplineData
import ooo.just.data.entities.MappingData
import ooo.just.data.entities.UserData
import ooo.just.domain.common.career.BladeAndSoulFaction
import ooo.just.domain.common.career.BladeAndSoulSpecialization
import ooo.just.domain.entities.career.BladeAndSoulCareerEntity

@JsonApi(type = "blade_and_soul_sportsman_careers")
class BladeAndSoulCareerData : Resource(), MappingData<BladeAndSoulCareerEntity> {

    var ingameNickname: String? = null
    var server: String? = null
    var faction: BladeAndSoulFaction? = null
    /**
     * Defaults to empty, so when none are given every specialization is marked false.
     */
    var specialization: List<BladeAndSoulSpecialization> = emptyList()
    var discipline: HasOne<DisciplineData>? = null
    var user: HasOne<UserData>? = null

    override fun getEntity(): BladeAndSoulCareerEntity =
        BladeAndSoulCareerEntity(
            nickname = ingameNickname,
            faction = faction,
            // every known specialization paired with whether it is selected
            specializations = BladeAndSoulSpecialization.values().map {
                // This gives one pair per enum constant, in declaration order. For example, a
                // selection of [B] over constants A, B, C yields (A,false), (B,true), (C,false).
                // Duplicates in the list do not change the result.
                Pair(it, specialization.contains(it))
            },
            server = server,
            discipline = discipline?.get(document)?.entity,
            user = user?.get(document)?.entity
        )
}
