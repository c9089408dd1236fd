/*
 * Searches sportsmen through SearchSportsmenRepository with a SearchSportsmenFilterEntity and
 * emits matching users as one list of UserEntity, adding no logic of its own.
 */
package ooo.just.domain.usecases.search

import io.reactivex.Single

import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.search.SearchSportsmenFilterEntity
import ooo.just.domain.repo.SearchSportsmenRepository
import ooo.just.domain.usecases.UseCase

class SearchSportsmenUseCase(
	private val repo: SearchSportsmenRepository
) : UseCase {

	operator fun invoke(filter: SearchSportsmenFilterEntity): Single<List<UserEntity>> {
		return repo.searchSportsmen(filter)
	}
}
