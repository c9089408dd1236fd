/*
 * Forwards the user's height from UserRepository as an unchanged Single<Int>.
 */
package ooo.just.domain.usecases.user

import io.reactivex.Single
import ooo.just.domain.repo.UserRepository
import ooo.just.domain.usecases.UseCase

class GetUserHeightUseCase(
    private val repo: UserRepository
) : UseCase {
    operator fun invoke(): Single<Int> = repo.getUserHeight()
}
