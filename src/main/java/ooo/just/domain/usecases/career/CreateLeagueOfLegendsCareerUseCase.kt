/*
 * Exposes SportsmanCareerRepository.createLeagueOfLegendsCareer as an invokable use case. It takes
 * the same fourteen-field shape as the other team-esports career use cases, with
 * LeagueOfLegendsTeamRole pairs for roles. It forwards the fields untouched and returns the
 * repository's result with an inferred type.
 */
package ooo.just.domain.usecases.career

import ooo.just.domain.common.Achievement
import ooo.just.domain.common.LeagueOfLegendsTeamRole
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.RankEntity
import ooo.just.domain.repo.SportsmanCareerRepository
import ooo.just.domain.usecases.UseCase

class CreateLeagueOfLegendsCareerUseCase(
    private val repository: SportsmanCareerRepository
) : UseCase {

    /**
     * Positional forwarding means a new parameter or a reordering in the repository must be
     * mirrored here. A mismatch among the seven consecutive Booleans, from
     * awayTournamentExperience to relocation, would not be caught by the compiler. Nothing here
     * filters the pair lists or replaces a null league.
     */
    operator fun invoke(
        nickname: String,
        teamRole: List<Pair<LeagueOfLegendsTeamRole, Boolean>>,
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
    ) = repository.createLeagueOfLegendsCareer(
        nickname, teamRole, highestRank, league, tournamentExperience, achievement,
        awayTournamentExperience, captainExperience, coachExperience, bootcampExperience,
        awayTournaments, trainingInBootcamp, relocation, idempotencyKey
    )
}
