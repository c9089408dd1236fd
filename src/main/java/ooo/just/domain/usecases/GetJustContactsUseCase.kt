/*
 * Callable use case that forwards to the contacts repository and returns its contact list as an
 * Observable, with no filtering or mapping.
 */
package ooo.just.domain.usecases

import io.reactivex.Observable

import ooo.just.domain.entities.UserEntity
import ooo.just.domain.repo.ContactsRepository

class GetJustContactsUseCase(
    private val contactsRepository: ContactsRepository
) : UseCase {
    operator fun invoke(): Observable<List<UserEntity>> {
        return contactsRepository.getJustContacts()
    }
}
