/*
 * Converts a JSON:API resource of type dota2_sportsman_careers into a Dota2CareerEntity, with the
 * same shape as the CS:GO career mapping but using Dota2TeamRole for roles. The jsonapi2 library
 * fills the properties from attributes and relationships. getEntity expands the role, tournament
 * and achievement lists into per-constant flags and resolves the discipline, league, rank and user
 * links through the owning document.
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
import ooo.just.domain.common.Dota2TeamRole
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.career.Dota2CareerEntity

@JsonApi(type = "dota2_sportsman_careers")
class Dota2CareerData : Resource(), MappingData<Dota2CareerEntity> {

    var ingameNickname: String? = null

    /**
     * Kept non-null with an empty default, since getEntity calls contains on it directly.
     */
    var teamRole: List<Dota2TeamRole> = emptyList()

    var highestRank: HasOne<RankData>? = null

    /**
     * Nullable like achievements; getEntity reads a null list as nothing selected, yielding false
     * for every constant.
     */
    var tournamentExperience: List<TournamentExperience>? = emptyList()

    var achievements: List<Achievement>? = emptyList()

    var awayTournamentExperience = false

    var captainExperience = false

    var coachExperience = false

    var bootcampExperience = false

    var readyToAwayTournaments = false

    var readyToTrainingInBootcamp = false

    var readyToRelocation = false

    var discipline: HasOne<DisciplineData>? = null

    var league: HasOne<LeagueData>? = null

    var user: HasOne<UserData>? = null

    /**
     * A received list of one TournamentExperience constant becomes a list covering every constant
     * in declaration order, with true only next to that one. The plain boolean flags are copied
     * unchanged, and each HasOne is resolved with get(document), so a null link leaves that entity
     * null.
     */
    override fun getEntity() = Dota2CareerEntity(
        nickname = ingameNickname,
        teamRole = Dota2TeamRole.values().map { it to teamRole.contains(it) },
        highestRank = highestRank?.get(document)?.entity,
        tournamentExperience = TournamentExperience.values()
            .map { it to (tournamentExperience?.contains(it) ?: false) },
        achievement = Achievement.values().map { it to (achievements?.contains(it) ?: false) },
        awayTournamentExperience = awayTournamentExperience,
        captainExperience = captainExperience,
        coachExperience = coachExperience,
        bootcampExperience = bootcampExperience,
        awayTournaments = readyToAwayTournaments,
        trainingInBootcamp = readyToTrainingInBootcamp,
        relocation = readyToRelocation,
        discipline = discipline?.get(document)?.entity,
        league = league?.get(document)?.entity,
        user = user?.get(document)?.entity
    )
}
