/*
 * Base for vacancy search delegates: a subclass keeps the current SearchVacancyFilterEntity,
 * changes it through the updateFilterWith overloads, updateFilter and clearFilter, and runs
 * queries with the two injected use cases. searchVacancyWithMarkers returns one page of vacancies
 * together with map markers, while searchMoreVacancy returns only further vacancies, optionally
 * narrowed by country and city.
 */
package ooo.just.features.searchvacancy

import io.reactivex.Single
import kotlin.Pair
import ooo.just.common.constants.LIMIT_300
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.ads.VacancyEntity
import ooo.just.domain.entities.search.MapMarkerEntity
import ooo.just.domain.entities.search.SearchVacancyFilterEntity
import ooo.just.domain.usecases.search.GetVacancyMapMarkersUseCase
import ooo.just.domain.usecases.search.GetVacancyUseCase

sealed class SearchVacancyDelegate(
    protected val searchVacancy: GetVacancyUseCase,
    protected val getVacancyMapMarkersUseCase: GetVacancyMapMarkersUseCase
) {
    /**
     * Marker queries take this fixed LIMIT_300 as their limit instead of the page limit.
     */
    protected val mapMarkerLimit = LIMIT_300

    abstract val discipline: JustDisciplineEntity

    abstract val isDisability: Boolean?

    abstract val isProfessional: Boolean?

    abstract val filter: SearchVacancyFilterEntity

    abstract fun updateFilterWith(marker: MapMarkerEntity)

    abstract fun updateFilterWith(query: String, limit: Int, offset: Int)

    abstract fun updateFilter(newFilter: SearchVacancyFilterEntity)

    abstract fun clearFilter()

    abstract fun checkNowFilterToEqualsInitFilter(): Boolean

    abstract fun searchVacancyWithMarkers(
        limit: Int,
        offset: Int,
        isInitialSearch: Boolean
    ): Single<Pair<List<VacancyEntity>, List<MapMarkerEntity>>>

    /**
     * country and city default to null, so plain paging calls can leave them out; each subclass
     * decides how they merge into the filter.
     */
    abstract fun searchMoreVacancy(
        limit: Int,
        offset: Int,
        country: CountryEntity? = null,
        city: CityEntity? = null
    ): Single<List<VacancyEntity>>
}
