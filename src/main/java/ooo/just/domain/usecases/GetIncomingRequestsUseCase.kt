/*
 * Callable use case that returns incoming contact requests, as lists of users, straight from the
 * contacts repository as an Observable.
 */
package ooo.just.domain.usecases

import io.reactivex.Observable

import ooo.just.domain.entities.UserEntity
import ooo.just.domain.repo.ContactsRepository

class GetIncomingRequestsUseCase(
    private val repo: ContactsRepository
) : UseCase {

    operator fun invoke(): Observable<List<UserEntity>> {
        return repo.getIncomingRequests()
    }
}
