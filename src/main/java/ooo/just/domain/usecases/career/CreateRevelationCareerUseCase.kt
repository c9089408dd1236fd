/*
 * Wraps SportsmanCareerRepository.createRevelationCareer as a use case taking a nickname,
 * RevelationSpecialization pairs, an optional server and an idempotency key. It returns the
 * repository's Completable unchanged.
 */
package ooo.just.domain.usecases.career

import io.reactivex.Completable

import ooo.just.domain.common.career.RevelationSpecialization
import ooo.just.domain.repo.SportsmanCareerRepository
import ooo.just.domain.usecases.UseCase

class CreateRevelationCareerUseCase(
    private val repo: SportsmanCareerRepository
) : UseCase {
    operator fun invoke(
        nickname: String,
        specializations: List<Pair<RevelationSpecialization, Boolean>>,
        server: String?,
        idempotencyKey: String
    ): Completable {
        // Named arguments bind each value to its parameter regardless of declaration order. An
        // empty specialization list or a null server is forwarded without substitution.
        return repo.createRevelationCareer(
            nickname = nickname,
            specializations = specializations,
            server = server,
            idempotencyKey = idempotencyKey
        )
    }
}
