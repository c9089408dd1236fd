/*
 * Passes a new Wow career to the repository's createWowCareer with each argument unchanged, and
 * returns its Completable unsubscribed.
 */
package ooo.just.domain.usecases.career

import io.reactivex.Completable
import ooo.just.domain.common.career.WowFaction
import ooo.just.domain.common.career.WowSpecialization
import ooo.just.domain.repo.SportsmanCareerRepository
import ooo.just.domain.usecases.UseCase

class CreateWowCareerUseCase(private val repo: SportsmanCareerRepository) : UseCase {
    /**
     * server and statsLink are both nullable String, so a swap compiles silently. The caller
     * supplies idempotencyKey.
     */
    operator fun invoke(
        nickname: String,
        faction: WowFaction,
        specializations: List<Pair<WowSpecialization, Boolean>>,
        server: String?,
        statsLink: String?,
        idempotencyKey: String
    ): Completable = repo.createWowCareer(
        nickname,
        faction,
        specializations,
        server,
        statsLink,
        idempotencyKey
    )
}
