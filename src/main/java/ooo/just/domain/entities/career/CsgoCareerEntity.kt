/*
 * Holds one player's Counter-Strike career profile as an immutable data class and presents it
 * through the Career interface. The list fields pair an option with a Boolean flag, and teamRoles
 * turns the team role pairs into a plain role list. The discipline, height and weight are fixed
 * values rather than constructor data.
 */
package ooo.just.domain.entities.career

import ooo.just.domain.common.Achievement
import ooo.just.domain.common.CsgoTeamRole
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
 * discipline and user default to null, so callers may omit them. In teamRole, pairs [(a, true),
 * (b, false)] give teamRoles [a].
 */
data class CsgoCareerEntity(
    val nickname: String?,
    val teamRole: List<Pair<CsgoTeamRole, Boolean>>,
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
     * The same object is returned for every instance, whatever the constructor held.
     */
    override val justDiscipline: JustDiscipline.CounterStrikeGo
        get() = JustDiscipline.CounterStrikeGo

    // Only the roles flagged as selected
    override val teamRoles: List<TeamRole>
        get() = teamRole.filter { it.second }.map { it.first }

    /**
     * Height and weight come from shared constants. As body properties they are left out of the
     * generated equals, hashCode and copy.
     */
    override val userHeight: Int
        get() = USER_HEIGHT

    override val userWeight: Int
        get() = USER_WEIGHT
}
