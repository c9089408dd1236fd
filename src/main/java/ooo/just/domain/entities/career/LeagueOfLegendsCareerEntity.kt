/*
 * Holds one player's League of Legends career profile as an immutable data class exposed through
 * the Career interface. Role, tournament and achievement choices are kept as pairs of an option
 * and a selected flag. Of these lists, teamRoles alone reads the flags. Height and weight are
 * shared constants, not constructor data.
 */
package ooo.just.domain.entities.career

import ooo.just.domain.common.Achievement
import ooo.just.domain.common.LeagueOfLegendsTeamRole
import ooo.just.domain.common.TeamRole
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.constants.USER_HEIGHT
import ooo.just.domain.constants.USER_WEIGHT
import ooo.just.domain.entities.Entity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.RankEntity
import ooo.just.domain.entities.UserEntity

data class LeagueOfLegendsCareerEntity(
    val nickname: String?,
    val teamRole: List<Pair<LeagueOfLegendsTeamRole, Boolean>>,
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
): Entity, Career {
    override val justDiscipline: JustDiscipline.LeagueOfLegends
        get() = JustDiscipline.LeagueOfLegends
    /**
     * Keeps only pairs flagged true, in list order, so [(A, true), (B, false), (C, true)] gives
     * [A, C]; with nothing flagged the result is empty.
     */
    override val teamRoles: List<TeamRole>
        get() = teamRole.filter { it.second }.map { it.first }
    override val userHeight: Int
        get() = USER_HEIGHT
    override val userWeight: Int
        get() = USER_WEIGHT
}
