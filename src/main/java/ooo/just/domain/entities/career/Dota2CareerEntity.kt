/*
 * Holds one player's Dota 2 career profile and exposes it through the Career interface. Roles,
 * tournament experience and achievements are stored as option–flag pairs, and teamRoles keeps only
 * the options whose flag is true. Height and weight are not stored here, so they come from shared
 * constants.
 */
package ooo.just.domain.entities.career

import ooo.just.domain.common.Achievement
import ooo.just.domain.common.Dota2TeamRole
import ooo.just.domain.common.TeamRole
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.constants.USER_HEIGHT
import ooo.just.domain.constants.USER_WEIGHT
import ooo.just.domain.entities.Entity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.RankEntity
import ooo.just.domain.entities.UserEntity

data class Dota2CareerEntity(
    val nickname: String?,
    val teamRole: List<Pair<Dota2TeamRole, Boolean>>,
    val highestRank: RankEntity?,
    val tournamentExperience: List<Pair<TournamentExperience, Boolean>>,
    val achievement: List<Pair<Achievement, Boolean>>,
    val awayTournamentExperience: Boolean,
    val captainExperience: Boolean,
    val coachExperience: Boolean,
    val bootcampExperience: Boolean,
    val awayTournaments: Boolean,
    val trainingInBootcamp: Boolean,
    val relocation: Boolean,
    val discipline: JustDisciplineEntity? = null,
    val league: LeagueEntity?,
    val user: UserEntity? = null
) : Entity, Career {
    /**
     * Always reports the Dota2 discipline, regardless of whether the nullable discipline field is
     * set.
     */
    override val justDiscipline: JustDiscipline.Dota2
        get() = JustDiscipline.Dota2
    /**
     * Keeps list order and drops unchecked entries, e.g. [(A, true), (B, false), (C, true)] yields
     * [A, C]; an empty list yields an empty list.
     */
    override val teamRoles: List<TeamRole>
        get() = teamRole.filter { it.second }.map { it.first }
    /**
     * Every instance reports the same USER_HEIGHT and USER_WEIGHT values, since this career
     * carries no body measurements.
     */
    override val userHeight: Int
        get() = USER_HEIGHT
    override val userWeight: Int
        get() = USER_WEIGHT
}
