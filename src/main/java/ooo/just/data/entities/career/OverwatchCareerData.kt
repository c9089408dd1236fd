/*
 * Maps an Overwatch career resource, parsed through the jsonapi2 Resource base, into an
 * OverwatchCareerEntity. The parser fills the public vars from the resource's attributes and
 * relationships, and getEntity then builds the domain object. Each enum list becomes a full
 * checklist, and each HasOne link is resolved against the resource's own document.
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
import ooo.just.domain.common.OverwatchTeamRole
import ooo.just.domain.common.Platform
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.career.OverwatchCareerEntity

/**
 * The type string ties this class to JSON:API resources of that type.
 */
@JsonApi(type = "overwatch_sportsman_careers")
class OverwatchCareerData : Resource(), MappingData<OverwatchCareerEntity> {

    var ingameNickname: String? = null
    var highestMmr: Int? = null
    var teamRole: List<OverwatchTeamRole> = emptyList()
    /**
     * Holds only a link. The rank itself is looked up in the response document when getEntity
     * resolves it.
     */
    var highestRank: HasOne<RankData>? = null
    /**
     * Unlike teamRole, this list and the two below may be null, and getEntity treats null the same
     * as an empty list.
     */
    var tournamentExperience: List<TournamentExperience>? = emptyList()
    var achievements: List<Achievement>? = emptyList()
    var platforms: List<Platform>? = emptyList()
    var awayTournamentExperience: Boolean = false
    var captainExperience: Boolean = false
    var coachExperience: Boolean = false
    var bootcampExperience: Boolean = false
    /**
     * The three readyTo flags are renamed in the entity to awayTournaments, trainingInBootcamp and
     * relocation.
     */
    var readyToAwayTournaments: Boolean = false
    var readyToTrainingInBootcamp: Boolean = false
    var readyToRelocation: Boolean = false
    var discipline: HasOne<DisciplineData>? = null
    var league: HasOne<LeagueData>? = null
    var user: HasOne<UserData>? = null

    /**
     * Each enum list becomes one Pair per enum constant, in declaration order, with true where the
     * parsed list holds that constant. For example, if an enum has three constants and teamRole
     * holds only the second, the result is false, true, false. Each relationship is resolved
     * through the document, and a missing link yields null.
     */
    override fun getEntity(): OverwatchCareerEntity {
        return OverwatchCareerEntity(
                nickname = ingameNickname,
                highestMmr = highestMmr,
                teamRole = OverwatchTeamRole.values()
                        .map { Pair(it, teamRole.contains(it)) },
                highestRank = highestRank?.get(document)?.entity,
                tournamentExperience = TournamentExperience.values()
                        .map { Pair(it, tournamentExperience?.contains(it) ?: false) },
                achievement = Achievement.values()
                        .map { Pair(it, achievements?.contains(it) ?: false) },
                platforms = Platform.values()
                        .map { Pair(it, platforms?.contains(it) ?: false) },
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

}
