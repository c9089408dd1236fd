/*
 * Fetches text search suggestions from SearchSportsmenRepository; searchText defaults to null and
 * is forwarded unchanged, so null or empty queries are handled by the repository.
 */
package ooo.just.domain.usecases.search

import io.reactivex.Single

import ooo.just.domain.entities.search.TextSearchSuggestionEntity
import ooo.just.domain.repo.SearchSportsmenRepository
import ooo.just.domain.usecases.UseCase

class GetSearchSuggestionsUseCase(
	private val repo: SearchSportsmenRepository
) : UseCase {

	operator fun invoke(searchText: String? = null): Single<List<TextSearchSuggestionEntity>> {
		return repo.getTextSearchSuggestions(searchText)
	}
}
