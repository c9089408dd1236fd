/*
 * Forwards a Dota2 career's nickname, rank, league, pair lists, experience flags and idempotency
 * key to SportsmanCareerRepository.createDota2Career. It adds no logic of its own, and its return
 * type is whatever that repository call produces.
 */
package ooo.just.domain.usecases.career

import ooo.just.domain.common.Achievement
import ooo.just.domain.common.Dota2TeamRole
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.RankEntity
import ooo.just.domain.repo.SportsmanCareerRepository
import ooo.just.domain.usecases.UseCase

class CreateDota2CareerUseCase(
    private val repository: SportsmanCareerRepository
) : UseCase {

    /**
     * All fourteen arguments are passed positionally, so their order must track the repository
     * signature exactly. The seven adjacent Booleans are the riskiest, since swapping any two of
     * them compiles cleanly. A null league and empty pair lists are forwarded as is.
     */
    operator fun invoke(
        nickname: String,
        teamRole: List<Pair<Dota2TeamRole, Boolean>>,
        highestRank: RankEntity,
        league: LeagueEntity?,
        tournamentExperience: List<Pair<TournamentExperience, Boolean>>,
        achievement: List<Pair<Achievement, Boolean>>,
        awayTournamentExperience: Boolean,
        captainExperience: Boolean,
        coachExperience: Boolean,
        bootcampExperience: Boolean,
        awayTournaments: Boolean,
        trainingInBootcamp: Boolean,
        relocation: Boolean,
        idempotencyKey: String
    ) = repository.createDota2Career(
        nickname, teamRole, highestRank, league, tournamentExperience, achievement,
        awayTournamentExperience, captainExperience, coachExperience, bootcampExperience,
        awayTournaments, trainingInBootcamp, relocation, idempotencyKey
    )
}
