/*
 * Asks UserRepository whether the user has a career and returns that Boolean unchanged.
 */
package ooo.just.domain.usecases.user

import io.reactivex.Single
import ooo.just.domain.repo.UserRepository
import ooo.just.domain.usecases.UseCase

class HasUserCareerUseCase(
    private val repo: UserRepository
) : UseCase {

    operator fun invoke(): Single<Boolean> = repo.checkUserHasCareer()
}
