/*
 * Holds a player's Overwatch career profile as a Career entity. It carries optional identity and
 * rank fields, several experience flags, and lists of options each paired with a Boolean that
 * marks whether the option is selected. The Career members are computed on every read rather than
 * stored. justDiscipline is fixed to Overwatch, teamRoles is derived from the paired role list,
 * and height and weight come from shared constants rather than per-user data.
 */
package ooo.just.domain.entities.career

import kotlin.Pair
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.OverwatchTeamRole
import ooo.just.domain.common.Platform
import ooo.just.domain.common.TeamRole
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.constants.USER_HEIGHT
import ooo.just.domain.constants.USER_WEIGHT
import ooo.just.domain.entities.Entity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.RankEntity
import ooo.just.domain.entities.UserEntity

/**
 * discipline and user default to null, so callers may leave them out; league has no default and
 * must be passed even when it is null.
 */
data class OverwatchCareerEntity(
    val nickname: String?,
    val highestMmr: Int?,
    val teamRole: List<Pair<OverwatchTeamRole, Boolean>>,
    val highestRank: RankEntity?,
    val tournamentExperience: List<Pair<TournamentExperience, Boolean>>,
    val achievement: List<Pair<Achievement, Boolean>>,
    val platforms: List<Pair<Platform, Boolean>>,
    val awayTournamentExperience: Boolean,
    val captainExperience: Boolean,
    val coachExperience: Boolean,
    val bootcampExperience: Boolean,
    val awayTournaments: Boolean,
    val trainingInBootcamp: Boolean,
    val relocation: Boolean,
    val discipline: JustDisciplineEntity? = null,
    val league: LeagueEntity?,
    val user: UserEntity? = null,
) : Entity, Career {
    override val justDiscipline: JustDiscipline.Overwatch
        get() = JustDiscipline.Overwatch

    // Only the roles flagged as selected
    override val teamRoles: List<TeamRole>
        get() = teamRole.filter { it.second }.map { it.first }

    /**
     * Every instance reports the same shared height and weight constants, whatever user is
     * attached.
     */
    override val userHeight: Int
        get() = USER_HEIGHT

    override val userWeight: Int
        get() = USER_WEIGHT
}
