/*
 * Searches sportsmen using one shared filter entity and returns either map markers or user
 * entities; a separate call gives text suggestions.
 */
package ooo.just.domain.repo

import io.reactivex.Single
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.search.MapMarkerEntity
import ooo.just.domain.entities.search.SearchSportsmenFilterEntity
import ooo.just.domain.entities.search.TextSearchSuggestionEntity

interface SearchSportsmenRepository {

    fun getSportsmenMapMarkers(filter: SearchSportsmenFilterEntity): Single<List<MapMarkerEntity>>

    /**
     * searchText is nullable, unlike the filter arguments of the other two calls.
     */
    fun getTextSearchSuggestions(searchText: String?): Single<List<TextSearchSuggestionEntity>>

    fun searchSportsmen(filter: SearchSportsmenFilterEntity): Single<List<UserEntity>>
}
