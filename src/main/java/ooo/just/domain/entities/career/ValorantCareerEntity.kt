/*
 * Holds a player's Valorant career profile and exposes it through the Career interface. Most
 * choice fields are lists of pairs, each pairing an option with a Boolean flag. teamRoles keeps
 * only the options whose flag is true, in list order. Height and weight come from shared constants
 * rather than from this data.
 */
package ooo.just.domain.entities.career

import ooo.just.domain.common.Achievement
import ooo.just.domain.common.TeamRole
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.common.ValorantTeamRole
import ooo.just.domain.common.career.ValorantCharacter
import ooo.just.domain.constants.USER_HEIGHT
import ooo.just.domain.constants.USER_WEIGHT
import ooo.just.domain.entities.Entity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.RankEntity
import ooo.just.domain.entities.UserEntity

/**
 * Each List<Pair<X, Boolean>> field marks per option whether it is selected. Only teamRole is
 * reduced to its selected values here.
 */
data class ValorantCareerEntity(
    val nickname: String?,
    val mostPlayedCharacters: List<Pair<ValorantCharacter, Boolean>>,
    val teamRole: List<Pair<ValorantTeamRole, Boolean>>,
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
    override val justDiscipline: JustDiscipline.Valorant
        get() = JustDiscipline.Valorant
    /**
     * For example, [(A, true), (B, false), (C, true)] yields [A, C]. The result is never null, and
     * is empty when nothing is flagged.
     */
    override val teamRoles: List<TeamRole>?
        get() = teamRole
            .filter { roleRolePair -> roleRolePair.second }
            .map { roleRolePair -> roleRolePair.first }

    // This career records no height or weight, so fixed values are reported.
    override val userHeight: Int
        get() = USER_HEIGHT
    override val userWeight: Int
        get() = USER_WEIGHT
}
