/*
 * Forwards UserRepository.isUserInRussia as a Single<Boolean>, adding no logic of its own.
 */
package ooo.just.domain.usecases.user

import io.reactivex.Single
import ooo.just.domain.repo.UserRepository
import ooo.just.domain.usecases.UseCase

class IsUserFromRussiaUseCase(
    private val repo: UserRepository
) : UseCase {
    operator fun invoke(): Single<Boolean> = repo.isUserInRussia()
}
