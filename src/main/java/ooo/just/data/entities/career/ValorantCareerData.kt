/*
 * Turns a deserialized Valorant career resource into a ValorantCareerEntity. The JSON:API library
 * fills the mutable properties from the resource's attributes and relationships, and getEntity
 * then builds the domain object. It copies the plain flags and the nickname, expands each
 * multi-select list into one pair per enum constant, and resolves every HasOne link against this
 * resource's document before calling that object's own getEntity.
 */
package ooo.just.data.entities.career

import moe.banana.jsonapi2.HasOne
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource

import ooo.just.data.entities.DisciplineData
import ooo.just.data.entities.LeagueData
import ooo.just.data.entities.MappingData
import ooo.just.data.entities.RankData
import ooo.just.data.entities.UserData
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.common.ValorantTeamRole
import ooo.just.domain.common.career.ValorantCharacter
import ooo.just.domain.entities.career.ValorantCareerEntity

@JsonApi(type = "valorant_sportsman_careers")
class ValorantCareerData : Resource(), MappingData<ValorantCareerEntity> {

    /**
     * These Boolean attributes start at false, so a value absent from the payload reads as no
     * experience or not ready.
     */
    var awayTournamentExperience: Boolean = false
    var bootcampExperience: Boolean = false
    var captainExperience: Boolean = false
    var coachExperience: Boolean = false
    var discipline: HasOne<DisciplineData>? = null
    var highestRank: HasOne<RankData>? = null
    var ingameNickname: String? = null
    var league: HasOne<LeagueData>? = null
    var readyToAwayTournaments: Boolean = false
    var readyToRelocation: Boolean = false
    var readyToTrainingInBootcamp: Boolean = false
    var user: HasOne<UserData>? = null

    var mostPlayedCharacters: List<ValorantCharacter> = emptyList()
    var teamRole: List<ValorantTeamRole> = emptyList()
    /**
     * Unlike the two lists above, these are nullable, so getEntity treats null like an empty list
     * and marks every constant false.
     */
    var tournamentExperience: List<TournamentExperience>? = emptyList()
    var achievements: List<Achievement>? = emptyList()

    override fun getEntity(): ValorantCareerEntity {
        return ValorantCareerEntity(
            nickname = ingameNickname,
            mostPlayedCharacters = ValorantCharacter.values()
                .map { it to mostPlayedCharacters.contains(it) },
            teamRole = ValorantTeamRole.values().map { it to teamRole.contains(it) },
            highestRank = highestRank?.get(document)?.getEntity(),
            tournamentExperience = TournamentExperience.values()
                .map { it to (tournamentExperience?.contains(it) ?: false) },
            achievement = Achievement.values()
                .map { it to (achievements?.contains(it) ?: false) },
            awayTournamentExperience = awayTournamentExperience,
            captainExperience = captainExperience,
            coachExperience = coachExperience,
            bootcampExperience = bootcampExperience,
            awayTournaments = readyToAwayTournaments,
            trainingInBootcamp = readyToTrainingInBootcamp,
            relocation = readyToRelocation,
            discipline = discipline?.get(document)?.getEntity(),
            league = league?.get(document)?.getEntity(),
            user = user?.get(document)?.getEntity(),
        )
    }
}
