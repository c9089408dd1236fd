/*
 * Callable use case that asks the contacts repository for suggested contacts using an optional
 * text query and four boolean filters.
 */
package ooo.just.domain.usecases

import io.reactivex.Single

import ooo.just.domain.entities.UserEntity
import ooo.just.domain.repo.ContactsRepository

class GetSuggestedContactsUseCase(
    private val repo: ContactsRepository
) : UseCase {
    /**
     * Query defaults to null but comes first, so omitting it means naming the later arguments; all
     * six values reach the repository in this order.
     */
    operator fun invoke(
        query: String? = null,
        onlyWithMyDiscipline: Boolean,
        onlyInMyCountry: Boolean,
        onlyInMyCity: Boolean,
        onlyOnline: Boolean,
        limit: Int
    ): Single<List<UserEntity>> {
        return repo.getSuggestedContacts(
            query, onlyWithMyDiscipline, onlyInMyCountry, onlyInMyCity, onlyOnline, limit
        )
    }
}
