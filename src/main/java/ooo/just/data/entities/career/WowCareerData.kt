/*
 * Maps a Wow career resource to a WowCareerEntity. It copies the nickname, faction, server and
 * statsLink, resolves discipline and user through the resource's document, and expands the
 * specialization list into one flag per WowSpecialization.
 */
package ooo.just.data.entities.career

import moe.banana.jsonapi2.HasOne
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

import ooo.just.data.entities.DisciplineData
import ooo.just.data.entities.MappingData
import ooo.just.data.entities.UserData
import ooo.just.domain.common.career.WowFaction
import ooo.just.domain.common.career.WowSpecialization
import ooo.just.domain.entities.career.WowCareerEntity

@JsonApi(type = "wow_sportsman_careers")
class WowCareerData : Resource(), MappingData<WowCareerEntity> {

    var discipline: HasOne<DisciplineData>? = null
    var faction: WowFaction? = null
    var ingameNickname: String? = null
    var server: String? = null
    var statsLink: String? = null
    var user: HasOne<UserData>? = null

    /**
     * Example: a list holding two specializations produces one pair for every WowSpecialization
     * constant in declaration order, true for those two and false for the rest; duplicates in the
     * list change nothing.
     */
    var specialization: List<WowSpecialization> = emptyList()

    override fun getEntity(): WowCareerEntity {
        return WowCareerEntity(
            nickname = ingameNickname,
            faction = faction,
            specializations = WowSpecialization.values()
                .map { it to specialization.contains(it) },
            server = server,
            statsLink = statsLink,
            discipline = discipline?.get(document)?.getEntity(),
            user = user?.get(document)?.getEntity(),
        )
    }
}
