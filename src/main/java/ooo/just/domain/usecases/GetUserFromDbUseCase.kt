/*
 * Streams the stored user for an alias by passing the alias straight to the repository's
 * getUserFromDb Observable.
 */
package ooo.just.domain.usecases

import io.reactivex.Observable

import ooo.just.domain.entities.UserEntity
import ooo.just.domain.repo.UserRepository

class GetUserFromDbUseCase(private val repo: UserRepository) : UseCase {

    operator fun invoke(alias: String): Observable<UserEntity> {
        return repo.getUserFromDb(alias)
    }

}
