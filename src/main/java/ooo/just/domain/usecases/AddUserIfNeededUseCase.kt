/*
 * Asks MessagesRepository to add the addressee if needed and emits the Boolean it returns.
 */
package ooo.just.domain.usecases

import io.reactivex.Single
import javax.inject.Inject

import ooo.just.domain.repo.MessagesRepository

class AddUserIfNeededUseCase @Inject constructor(private val repo: MessagesRepository) : UseCase {

    operator fun invoke(addressee: String): Single<Boolean> = repo.addUserIfNeeded(addressee)
}
