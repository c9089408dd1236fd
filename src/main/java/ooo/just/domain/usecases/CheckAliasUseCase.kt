/*
 * Checks an alias through UserRepository, and the outcome arrives only as completion or error, not
 * a Boolean.
 */
package ooo.just.domain.usecases

import io.reactivex.Completable
import javax.inject.Inject

import ooo.just.domain.repo.UserRepository

class CheckAliasUseCase @Inject constructor(private val repository: UserRepository) : UseCase {

    operator fun invoke(alias: String): Completable = repository.checkAlias(alias)
}
