/*
 * Accepts a request from the given user by passing the whole UserEntity to
 * ContactsRepository.acceptUserRequest.
 */
package ooo.just.domain.usecases

import io.reactivex.Completable
import javax.inject.Inject

import ooo.just.domain.entities.UserEntity
import ooo.just.domain.repo.ContactsRepository

class AcceptUserRequestUseCase @Inject constructor(
    private val repo: ContactsRepository
) : UseCase {

    operator fun invoke(user: UserEntity): Completable = repo.acceptUserRequest(user)
}
