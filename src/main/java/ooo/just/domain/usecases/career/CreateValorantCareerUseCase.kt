/*
 * Hands a new Valorant career to SportsmanCareerRepository.createValorantCareer, forwarding every
 * argument unchanged and in the same order. It returns the repository's Completable without
 * subscribing to it.
 */
package ooo.just.domain.usecases.career

import io.reactivex.Completable
import ooo.just.domain.common.Achievement
import ooo.just.domain.common.TournamentExperience
import ooo.just.domain.common.ValorantTeamRole
import ooo.just.domain.common.career.ValorantCharacter
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.RankEntity
import ooo.just.domain.repo.SportsmanCareerRepository
import ooo.just.domain.usecases.UseCase

class CreateValorantCareerUseCase(private val repo: SportsmanCareerRepository) : UseCase {
    /**
     * Keep this parameter order identical to createValorantCareer. The seven trailing Booleans
     * share a type, so swapping two of them still compiles but sends the value to the wrong slot.
     * league is the only nullable input. idempotencyKey is neither created nor checked here; the
     * caller must supply it.
     */
    operator fun invoke(
        nickname: String,
        mostPlayedCharacters: List<Pair<ValorantCharacter, Boolean>>,
        teamRole: List<Pair<ValorantTeamRole, Boolean>>,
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
    ): Completable = repo.createValorantCareer(
        nickname,
        mostPlayedCharacters,
        teamRole,
        highestRank,
        league,
        tournamentExperience,
        achievement,
        awayTournamentExperience,
        captainExperience,
        coachExperience,
        bootcampExperience,
        awayTournaments,
        trainingInBootcamp,
        relocation,
        idempotencyKey
    )
}
