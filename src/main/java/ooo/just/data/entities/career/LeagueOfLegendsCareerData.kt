/*
 * Maps a JSON:API resource describing a League of Legends career into LeagueOfLegendsCareerEntity.
 * The JSON:API adapter fills the mutable fields from the resource's attributes and relationships,
 * and getEntity then builds the domain object. Multi-select lists become a full enum-to-boolean
 * table. The rank, discipline, league and user references are looked up in the document this
 * resource was parsed from and mapped through their own getEntity.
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
import ooo.just.domain.common.LeagueOfLegendsTeamRole
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.career.LeagueOfLegendsCareerEntity

/**
 * The type string must match the resource type in the payload for the JSON:API adapter to bind it
 * to this class.
 */
@JsonApi(type = "league_of_legends_sportsman_careers")
class LeagueOfLegendsCareerData : Resource(), MappingData<LeagueOfLegendsCareerEntity> {

    /** Ingame nickname */
    var ingameNickname: String? = null

    /** Role in the team */
    var teamRole: List<LeagueOfLegendsTeamRole> = listOf()

    /** Highest rank achieved */
    var highestRank: HasOne<RankData>? = null

    /** Tournaments experience */
    var tournamentExperience: List<TournamentExperience>? = listOf()

    /** Achievements */
    var achievements: List<Achievement>? = listOf()

    /** Away tournament experience */
    var awayTournamentExperience: Boolean = false

    /** Captain experience */
    var captainExperience: Boolean = false

    /** Coach experience */
    var coachExperience: Boolean = false

    /** Bootcamp experience */
    var bootcampExperience: Boolean = false

    /** Ready to away tournaments */
    var readyToAwayTournaments: Boolean = false

    /** Ready to training in bootcamp */
    var readyToTrainingInBootcamp: Boolean = false

    /** Ready to relocation */
    var readyToRelocation: Boolean = false

    /** A reference to discipline */
    var discipline: HasOne<DisciplineData>? = null

    /** A reference to league */
    var league: HasOne<LeagueData>? = null

    /** A reference to user */
    var user: HasOne<UserData>? = null

    /**
     * Each enum-backed field walks every constant of its enum in declaration order and pairs it
     * with whether the stored list contains it, so the result has one entry per constant. For
     * roles [A] out of A, B, C it gives A to true, B to false, C to false. Duplicates in a list
     * change nothing, and a null tournamentExperience or achievements list yields all false. A
     * null relationship gives a null field.
     */
    override fun getEntity(): LeagueOfLegendsCareerEntity = LeagueOfLegendsCareerEntity(
        nickname = ingameNickname,
        teamRole = LeagueOfLegendsTeamRole.values().map { it to teamRole.contains(it) },
        highestRank = highestRank?.get(document)?.getEntity(),
        tournamentExperience = TournamentExperience.values().map { it to (tournamentExperience?.contains(it) ?: false) },
        achievement = Achievement.values().map { it to (achievements?.contains(it) ?: false) },
        awayTournamentExperience = awayTournamentExperience,
        captainExperience = captainExperience,
        coachExperience = coachExperience,
        bootcampExperience = bootcampExperience,
        awayTournaments = readyToAwayTournaments,
        trainingInBootcamp = readyToTrainingInBootcamp,
        relocation = readyToRelocation,
        discipline = discipline?.get(document)?.getEntity(),
        league = league?.get(document)?.getEntity(),
        user = user?.get(document)?.getEntity()
    )

}
