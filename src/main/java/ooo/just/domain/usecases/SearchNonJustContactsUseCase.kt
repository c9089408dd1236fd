/*
 * Searches phone contacts by a text query through the contacts repository and returns them as one
 * list of phone contact entities.
 */
package ooo.just.domain.usecases

import io.reactivex.Single

import ooo.just.domain.entities.PhoneContactEntity
import ooo.just.domain.repo.ContactsRepository

class SearchNonJustContactsUseCase(private val repo: ContactsRepository) : UseCase {
    
    operator fun invoke(query: String): Single<List<PhoneContactEntity>> =
        repo.searchNonJustContacts(query)
    
}
