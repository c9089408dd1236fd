/*
 * Translates discipline-specific search filters from the domain layer into request bodies for a
 * remote sportsmen search API, then maps the responses back to domain entities. Both filter-based
 * calls pick a FiltersData subclass from the filter's runtime type. They pass it to the backend
 * together with the discipline slag and paging values. Text suggestions skip that step and forward
 * the raw search text. Every returned Single logs failures under one tag and still passes the
 * error on, so callers must handle errors themselves.
 */
package ooo.just.data.repo

import android.util.Log

import io.reactivex.Single

import ooo.just.data.datasources.JustWebSearchSportsmenApi
import ooo.just.data.entities.FiltersData
import ooo.just.data.entities.career.BasketballFilterData
import ooo.just.data.entities.career.BladeAndSoulFilterData
import ooo.just.data.entities.career.CsgoFilterData
import ooo.just.data.entities.career.Dota2FilterData
import ooo.just.data.entities.career.FitnessFilterData
import ooo.just.data.entities.career.FootballFilterData
import ooo.just.data.entities.career.IceHockeyFilterData
import ooo.just.data.entities.career.Lineage2FilterData
import ooo.just.data.entities.career.LolFilterData
import ooo.just.data.entities.career.OverwatchFilterData
import ooo.just.data.entities.career.RevelationFilterData
import ooo.just.data.entities.career.RugbyFilterData
import ooo.just.data.entities.career.SoccerFilterData
import ooo.just.data.entities.career.UnsupportedDisciplineFilterData
import ooo.just.data.entities.career.ValorantFilterData
import ooo.just.data.entities.career.VolleyballFilterData
import ooo.just.data.entities.career.WowFilterData
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.search.BasketballFilterEntity
import ooo.just.domain.entities.search.BladeAndSoulFilterEntity
import ooo.just.domain.entities.search.CsgoFilterEntity
import ooo.just.domain.entities.search.Dota2FilterEntity
import ooo.just.domain.entities.search.FitnessFilterEntity
import ooo.just.domain.entities.search.FootballFilterEntity
import ooo.just.domain.entities.search.IceHockeyFilterEntity
import ooo.just.domain.entities.search.Lineage2FilterEntity
import ooo.just.domain.entities.search.LolFilterEntity
import ooo.just.domain.entities.search.MapMarkerEntity
import ooo.just.domain.entities.search.OverwatchFilterEntity
import ooo.just.domain.entities.search.RevelationFilterEntity
import ooo.just.domain.entities.search.RugbyFilterEntity
import ooo.just.domain.entities.search.SearchSportsmenFilterEntity
import ooo.just.domain.entities.search.SoccerFilterEntity
import ooo.just.domain.entities.search.TextSearchSuggestionEntity
import ooo.just.domain.entities.search.UnsupportedDisciplineFilterEntity
import ooo.just.domain.entities.search.ValorantFilterEntity
import ooo.just.domain.entities.search.VolleyballFilterEntity
import ooo.just.domain.entities.search.WowFilterEntity
import ooo.just.domain.repo.SearchSportsmenRepository

/**
 * Holds no mutable state beyond the backend reference; each method only reshapes and logs the
 * Single the backend returns.
 */
internal class RemoteSearchSportsmenRepository(private val backend: JustWebSearchSportsmenApi) : SearchSportsmenRepository{

    /**
     * Passes the search text, possibly null, straight to the backend and converts each item
     * through its entity property, keeping list order; an empty list stays empty. The log line
     * falls back to the stack trace when the exception has no message.
     */
    override fun getTextSearchSuggestions(searchText: String?): Single<List<TextSearchSuggestionEntity>> =
        backend.getTextSearchSuggestions(searchText)
            .map { dataList -> dataList.map { it.entity } }
            .doOnError { e -> Log.e(ERROR_TAG, e.message ?: e.stackTraceToString()) }

    /**
     * The filter supplies both the request body and the paging values, which reach the backend
     * unchanged: a filter with limit 20 and offset 40 sends exactly 20 and 40.
     */
    override fun searchSportsmen(filter: SearchSportsmenFilterEntity): Single<List<UserEntity>> {
        val disciplineSlag: String = filter.disciplineSlag
        // The when is an expression with no else branch, so the compiler requires it to cover
        // every subtype of the filter type. A new discipline entity fails to compile here and in
        // getSportsmenMapMarkers until a matching FiltersData branch is added to both.
        val data: FiltersData = when(filter){
            is BasketballFilterEntity -> BasketballFilterData(filter)
            is FitnessFilterEntity -> FitnessFilterData(filter)
            is FootballFilterEntity -> FootballFilterData(filter)
            is IceHockeyFilterEntity -> IceHockeyFilterData(filter)
            is RugbyFilterEntity -> RugbyFilterData(filter)
            is SoccerFilterEntity -> SoccerFilterData(filter)
            is VolleyballFilterEntity -> VolleyballFilterData(filter)
            is LolFilterEntity -> LolFilterData(filter)
            is Dota2FilterEntity -> Dota2FilterData(filter)
            is CsgoFilterEntity -> CsgoFilterData(filter)
            is OverwatchFilterEntity -> OverwatchFilterData(filter)
            is ValorantFilterEntity -> ValorantFilterData(filter)
            is WowFilterEntity -> WowFilterData(filter)
            is Lineage2FilterEntity -> Lineage2FilterData(filter)
            is BladeAndSoulFilterEntity -> BladeAndSoulFilterData(filter)
            is RevelationFilterEntity -> RevelationFilterData(filter)
            is UnsupportedDisciplineFilterEntity -> UnsupportedDisciplineFilterData(filter)
        }
        // Errors are logged and then re-emitted unchanged, because doOnError does not swallow
        // them.
        return backend.searchSportsmen(disciplineSlag, data, filter.limit, filter.offset)
            .map { results -> results.map { it.entity } }
            .doOnError { e -> Log.e(ERROR_TAG, e.message ?: e.stackTraceToString()) }
    }

    /**
     * Uses the same filter-to-data mapping as searchSportsmen but returns map markers instead of
     * users.
     */
    override fun getSportsmenMapMarkers(filter: SearchSportsmenFilterEntity): Single<List<MapMarkerEntity>> {
        val disciplineSlag: String = filter.disciplineSlag
        val data: FiltersData = when(filter){
            is BasketballFilterEntity -> BasketballFilterData(filter)
            is FitnessFilterEntity -> FitnessFilterData(filter)
            is FootballFilterEntity -> FootballFilterData(filter)
            is IceHockeyFilterEntity -> IceHockeyFilterData(filter)
            is RugbyFilterEntity -> RugbyFilterData(filter)
            is SoccerFilterEntity -> SoccerFilterData(filter)
            is VolleyballFilterEntity -> VolleyballFilterData(filter)
            is LolFilterEntity -> LolFilterData(filter)
            is Dota2FilterEntity -> Dota2FilterData(filter)
            is CsgoFilterEntity -> CsgoFilterData(filter)
            is OverwatchFilterEntity -> OverwatchFilterData(filter)
            is ValorantFilterEntity -> ValorantFilterData(filter)
            is WowFilterEntity -> WowFilterData(filter)
            is Lineage2FilterEntity -> Lineage2FilterData(filter)
            is BladeAndSoulFilterEntity -> BladeAndSoulFilterData(filter)
            is RevelationFilterEntity -> RevelationFilterData(filter)
            is UnsupportedDisciplineFilterEntity -> UnsupportedDisciplineFilterData(filter)
        }
        // The offset is fixed at 0 and filter.offset is not read, so only filter.limit bounds the
        // result: a filter with limit 50 and offset 100 still asks for the first 50 markers.
        return backend.getSportsmenMapMarkers(disciplineSlag, data, filter.limit, 0)
            .map { results -> results.map { it.entity } }
            .doOnError { e -> Log.e(ERROR_TAG, e.message ?: e.stackTraceToString()) }
    }
    //region private static members
    private companion object {
        //region debug
        const val ERROR_TAG = "SearchSportsmenRep"
        //endregion
    }
    //endregion
}
