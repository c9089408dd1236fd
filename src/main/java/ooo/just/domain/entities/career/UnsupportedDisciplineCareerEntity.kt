package ooo.just.domain.entities.career

import ooo.just.domain.common.Achievement
import ooo.just.domain.common.NoTeamRole
import ooo.just.domain.common.TeamRole
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.constants.USER_HEIGHT
import ooo.just.domain.constants.USER_WEIGHT
import ooo.just.domain.entities.Entity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.UserEntity

/**
 *
 * Career entity.
 *
 * Card containing basic information about player's career
 *
 * @param nickname player nickname
 * @param server player server
 *
 * @param height player height
 * @param weight player weight
 *
 * @param matchesPlayed number of matches played
 * @param minutesOnTheField minutes played on the field
 *
 * @param passes passes
 * @param goals goals scored
 *
 * @param tournamentExperience tournament experience flags
 * @param achievement achievement gained
 *
 * @param awayTournamentExperience tournaments played
 * @param captainExperience captain experience
 * @param coachExperience coach experience
 * @param bootcampExperience bootcamp experience
 *
 * @param awayTournaments can traveling outside
 * @param trainingInBootcamp can training in bootcamp
 * @param relocation ability to relocate
 *
 * @param discipline data about discipline player will play
 * @param user user the career belongs to
 */
data class UnsupportedDisciplineCareerEntity(
    val nickname: String? = null,
    val server: String? = null,

    val height: Int? = null,
    val weight: Int? = null,

    val matchesPlayed: Int? = null,
    val minutesOnTheField: Int? = null,

    val passes: Int? = null,
    val goals: Int? = null,

    val tournamentExperience: List<Pair<TournamentExperience, Boolean>>? = null,
    val achievement: List<Pair<Achievement, Boolean>>? = null,

    val awayTournamentExperience : Boolean? = null,
    val captainExperience : Boolean? = null,
    val coachExperience: Boolean? = null,
    val bootcampExperience: Boolean? = null,

    val awayTournaments: Boolean? = null,
    val trainingInBootcamp: Boolean? = null,
    val relocation: Boolean? = null,

    val discipline: JustDisciplineEntity? = null,
    val user: UserEntity? = null
): Entity, Career {

    /**
     * Never null: a missing discipline or slug falls back to an UnsupportedDiscipline built from
     * an empty slug, so callers cannot tell a missing slug from an empty one.
     */
    override val justDiscipline: JustDiscipline.UnsupportedDiscipline
        get() = this.discipline?.slug?.let {
            JustDiscipline.UnsupportedDiscipline(it)
        } ?: JustDiscipline.UnsupportedDiscipline("")

    /**
     * Always the single NoTeamRole.None, whatever the other fields hold.
     */
    override val teamRoles: List<TeamRole>
        get() = listOf(NoTeamRole.None)

    /**
     * A null height reads as 175 here while the stored field stays null; for example height = null
     * gives 175 and height = 180 gives 180.
     */
    override val userHeight: Int
        get() = this.height ?: USER_HEIGHT

    /**
     * Same fallback as height: a null weight reads as 70 and the stored field is left null.
     */
    override val userWeight: Int
        get() = this.weight ?: USER_WEIGHT
}
