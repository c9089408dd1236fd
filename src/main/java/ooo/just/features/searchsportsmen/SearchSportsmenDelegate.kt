package ooo.just.features.searchsportsmen

import io.reactivex.Single

import kotlin.Pair

import ooo.just.common.constants.LIMIT_300
import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.search.MapMarkerEntity
import ooo.just.domain.entities.search.SearchSportsmenFilterEntity
import ooo.just.domain.usecases.search.GetSportsmenMapMarkersUseCase
import ooo.just.domain.usecases.search.SearchSportsmenUseCase

/**
 * Делегат для отображения списка спортсменов и карты спортсменов
 */
sealed class SearchSportsmenDelegate(
    protected val searchSportsmen: SearchSportsmenUseCase,
    protected val getSportsmenMapMarkers: GetSportsmenMapMarkersUseCase
) {

    /** Текущая дисциплина **/
    abstract val discipline: JustDisciplineEntity

    /** Ограничение запроса маркеров для отображения **/
    protected val mapMarkerLimit = LIMIT_300

    /** Поиск спортсменов и маркеров групповым запросом */
    abstract fun searchSportsmenWithMarkers(limit: Int, offset: Int, isInitialSearch: Boolean): Single<Pair<List<UserEntity>, List<MapMarkerEntity>>>

    /** Поиск дополнительных спортсменов только */
    abstract fun searchMoreSportsmen(limit: Int, offset: Int, country: CountryEntity? = null, city: CityEntity? = null): Single<List<UserEntity>>

    /** Текущий фильтр **/
    abstract val filter: SearchSportsmenFilterEntity

    abstract fun clearFilter()

    /**
     * Nullable and abstract, so each subclass decides whether it has this setting at all; callers
     * must treat null as "not set" rather than assume a default.
     */
    abstract val disabilitySearch: DisabilitySearch?

    abstract fun updateFilter(newFilter: SearchSportsmenFilterEntity)

    /** Обновить фильтр по поисковому запросу **/
    abstract fun updateFilterWith(query: String, limit: Int, offset: Int)

    /** Обновить фильтр данными маркера**/
    abstract fun updateFilterWith(marker: MapMarkerEntity)

    /** Проверка фильтра на отсутствие изменений относительно стартового фильтра фрагмента */
    abstract fun checkNowFilterToEqualsInitFilter(): Boolean
}
