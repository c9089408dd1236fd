/*
 * Searches contacts with a contact filter by passing the filter unchanged to the contacts
 * repository, which yields one list of users.
 */
package ooo.just.domain.usecases

import io.reactivex.Single

import ooo.just.domain.entities.ContactFilterEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.repo.ContactsRepository

class SearchJustContactsUseCase(private val repo: ContactsRepository) : UseCase {

    operator fun invoke(filter: ContactFilterEntity): Single<List<UserEntity>> =
        repo.searchContacts(filter)
    
}
