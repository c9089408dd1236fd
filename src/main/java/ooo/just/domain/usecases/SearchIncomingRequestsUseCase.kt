/*
 * Looks up incoming requests that match a contact filter. The filter goes unchanged to the
 * contacts repository, and its single list of users is returned.
 */
package ooo.just.domain.usecases

import io.reactivex.Single

import ooo.just.domain.entities.ContactFilterEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.repo.ContactsRepository

class SearchIncomingRequestsUseCase(private val repo: ContactsRepository) : UseCase {
    
    operator fun invoke(filter: ContactFilterEntity): Single<List<UserEntity>> =
        repo.searchIncomingRequests(filter)
    
}
