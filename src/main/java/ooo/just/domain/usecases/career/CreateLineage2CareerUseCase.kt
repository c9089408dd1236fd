/*
 * Wraps SportsmanCareerRepository.createLineage2Career as a use case. It passes the nickname, the
 * specialization pairs, an optional server and the idempotency key by name, and returns the
 * repository's Completable unchanged.
 */
package ooo.just.domain.usecases.career

import io.reactivex.Completable

import ooo.just.domain.common.career.Lineage2Specialization
import ooo.just.domain.repo.SportsmanCareerRepository
import ooo.just.domain.usecases.UseCase

class CreateLineage2CareerUseCase(
    private val repo: SportsmanCareerRepository
) : UseCase {
    operator fun invoke(
        nickname: String,
        specializations: List<Pair<Lineage2Specialization, Boolean>>,
        server: String?,
        idempotencyKey: String
    ): Completable {
        // The specialization list is forwarded whole, including pairs marked false, and a null
        // server stays null. Any validation is left to the repository.
        return repo.createLineage2Career(
            nickname = nickname,
            specializations = specializations,
            server = server,
            idempotencyKey = idempotencyKey
        )
    }
}
