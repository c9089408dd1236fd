/*
 * Searches people by a text query through the contacts repository and returns one list of users.
 */
package ooo.just.domain.usecases

import io.reactivex.Single

import ooo.just.domain.entities.UserEntity
import ooo.just.domain.repo.ContactsRepository

class SearchPeopleUseCase(private val repo: ContactsRepository) : UseCase {

    operator fun invoke(query: String): Single<List<UserEntity>> =
        repo.searchPeople(query)
}
