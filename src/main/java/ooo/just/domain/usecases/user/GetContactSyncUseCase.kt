/*
 * Exposes the repository's contact-sync flag as a no-argument Single<Boolean> use case.
 */
package ooo.just.domain.usecases.user

import io.reactivex.Single
import ooo.just.domain.repo.UserRepository
import ooo.just.domain.usecases.UseCase

class GetContactSyncUseCase(
    private val repo: UserRepository
) : UseCase {
    operator fun invoke(): Single<Boolean> = repo.getContactSync()
}
