/*
 * Callable use case returning the repository's favourite users as an Observable stream of lists
 * rather than a single result.
 */
package ooo.just.domain.usecases

import io.reactivex.Observable

import ooo.just.domain.entities.UserEntity
import ooo.just.domain.repo.UserRepository

class GetFavoriteUsersUseCase(
    private val repo: UserRepository
) : UseCase {
    operator fun invoke(): Observable<List<UserEntity>> {
        return repo.getFavoriteUsers()
    }
}
