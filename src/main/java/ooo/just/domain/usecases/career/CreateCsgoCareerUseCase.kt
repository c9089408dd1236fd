/*
 * Turns a Csgo career form into a single call on SportsmanCareerRepository.createCsgoCareer. The
 * use case holds only the repository and forwards all fourteen arguments unchanged. It returns the
 * repository's result, whose type is inferred from that call rather than declared here.
 */
package ooo.just.domain.usecases.career

import ooo.just.domain.common.Achievement
import ooo.just.domain.common.CsgoTeamRole
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.RankEntity
import ooo.just.domain.repo.SportsmanCareerRepository
import ooo.just.domain.usecases.UseCase

class CreateCsgoCareerUseCase(
    private val repository: SportsmanCareerRepository
) : UseCase {

    /**
     * The seven Boolean flags are passed by position, so reordering them here or in the repository
     * would still compile but silently swap flags. The role, tournament and achievement pair lists
     * go through without filtering, including pairs whose Boolean is false.
     */
    operator fun invoke(
        nickname: String,
        teamRole: List<Pair<CsgoTeamRole, Boolean>>,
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
    ) = repository.createCsgoCareer(
        nickname, teamRole, highestRank, league, tournamentExperience, achievement,
        awayTournamentExperience, captainExperience, coachExperience, bootcampExperience,
        awayTournaments, trainingInBootcamp, relocation, idempotencyKey
    )
}
