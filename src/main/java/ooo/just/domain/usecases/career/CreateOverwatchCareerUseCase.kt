/*
 * Forwards an Overwatch career to SportsmanCareerRepository.createOverwatchCareer. It extends the
 * shape of the other team-esports use cases with a highestMmr Int and a list of Platform pairs,
 * giving sixteen arguments in all. No values are checked or transformed, and the return type is
 * inferred from the repository call.
 */
package ooo.just.domain.usecases.career

import ooo.just.domain.common.Achievement
import ooo.just.domain.common.OverwatchTeamRole
import ooo.just.domain.common.Platform
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.RankEntity
import ooo.just.domain.repo.SportsmanCareerRepository
import ooo.just.domain.usecases.UseCase

class CreateOverwatchCareerUseCase(
    private val repository: SportsmanCareerRepository
) : UseCase {

    /**
     * Order matters because every argument is positional: highestMmr sits second, after nickname,
     * and platforms comes right after achievement. Moving either, or swapping any of the seven
     * trailing Booleans, would compile yet send values to the wrong repository parameters.
     */
    operator fun invoke(
        nickname: String,
        highestMmr: Int,
        teamRole: List<Pair<OverwatchTeamRole, Boolean>>,
        highestRank: RankEntity,
        league: LeagueEntity?,
        tournamentExperience: List<Pair<TournamentExperience, Boolean>>,
        achievement: List<Pair<Achievement, Boolean>>,
        platforms: List<Pair<Platform, Boolean>>,
        awayTournamentExperience: Boolean,
        captainExperience: Boolean,
        coachExperience: Boolean,
        bootcampExperience: Boolean,
        awayTournaments: Boolean,
        trainingInBootcamp: Boolean,
        relocation: Boolean,
        idempotencyKey: String
    ) = repository.createOverwatchCareer(
        nickname, highestMmr, teamRole, highestRank, league, tournamentExperience, achievement,
        platforms, awayTournamentExperience, captainExperience, coachExperience, bootcampExperience,
        awayTournaments, trainingInBootcamp, relocation, idempotencyKey
    )
}
