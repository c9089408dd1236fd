/*
 * Wraps SportsmanCareerRepository.createBladeAndSoulCareer as a use case and returns the
 * repository's Completable to the caller unchanged. No checks or mapping happen in this class.
 */
package ooo.just.domain.usecases.career

import io.reactivex.Completable

import ooo.just.domain.common.career.BladeAndSoulFaction
import ooo.just.domain.common.career.BladeAndSoulSpecialization
import ooo.just.domain.repo.SportsmanCareerRepository
import ooo.just.domain.usecases.UseCase

class CreateBladeAndSoulCareerUseCase(
    private val repo: SportsmanCareerRepository
) : UseCase {
    operator fun invoke(
        nickname: String,
        faction: BladeAndSoulFaction,
        specializations: List<Pair<BladeAndSoulSpecialization, Boolean>>,
        server: String?,
        idempotencyKey: String
    ): Completable {
        // Named arguments keep each value tied to its parameter even if the repository's parameter
        // order changes. The specialization pairs and a null server are passed through exactly as
        // given.
        return repo.createBladeAndSoulCareer(
            nickname = nickname,
            faction = faction,
            specializations = specializations,
            server = server,
            idempotencyKey = idempotencyKey
        )
    }
}
