/*
 * Callable use case that fetches outgoing contact requests matching a query, with the
 * includeContacts flag forwarded, as a Single list of users.
 */
package ooo.just.domain.usecases

import io.reactivex.Single

import ooo.just.domain.entities.UserEntity
import ooo.just.domain.repo.ContactsRepository

class GetOutgoingRequestsUseCase(
    private val repo: ContactsRepository
) : UseCase {
    operator fun invoke(query: String, includeContacts: Boolean): Single<List<UserEntity>> {
        return repo.getOutgoingRequests(query, includeContacts)
    }
}
