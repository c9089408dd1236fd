/*
 * Callable use case returning the contacts repository's phone contacts as a Single list, with no
 * filtering or mapping applied here.
 */
package ooo.just.domain.usecases

import io.reactivex.Single

import ooo.just.domain.entities.PhoneContactEntity
import ooo.just.domain.repo.ContactsRepository

class GetPhoneContactsUseCase(
    private val repository: ContactsRepository
) : UseCase {
    operator fun invoke(): Single<List<PhoneContactEntity>> {
        return repository.getPhoneContacts()
    }
}
