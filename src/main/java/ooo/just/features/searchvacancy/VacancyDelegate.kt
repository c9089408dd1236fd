/*
 * Holds the vacancy search filter for one discipline and runs vacancy and map-marker searches
 * against it. The filter starts from the discipline slug and the professional and disability
 * flags. It is replaced wholesale by the update methods and reset by clearFilter.
 * searchVacancyWithMarkers pairs a list query and a marker query in one Single without storing its
 * paging. searchMoreVacancy writes the new paging and location into the filter before it searches.
 */
package ooo.just.features.searchvacancy

import io.reactivex.Single
import io.reactivex.rxkotlin.zipWith
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.ads.VacancyEntity
import ooo.just.domain.entities.search.MapMarkerEntity
import ooo.just.domain.entities.search.SearchVacancyFilterEntity
import ooo.just.domain.entities.search.VacancyFilterEntity
import ooo.just.domain.usecases.search.GetVacancyMapMarkersUseCase
import ooo.just.domain.usecases.search.GetVacancyUseCase

class VacancyDelegate(
    override val discipline: JustDisciplineEntity,
    override val isDisability: Boolean?,
    override val isProfessional: Boolean?,
    searchVacancy: GetVacancyUseCase,
    getVacancyMapMarkersUseCase: GetVacancyMapMarkersUseCase
) : SearchVacancyDelegate(searchVacancy, getVacancyMapMarkersUseCase) {

    /**
     * A fixed baseline used only by checkNowFilterToEqualsInitFilter; it is never reassigned.
     */
    private val initFilter = VacancyFilterEntity(
        disciplineSlag = discipline.slug,
        isProfessional = isProfessional,
        onlyForDisabilities = isDisability
    )

    /**
     * The current filter; each change replaces it with a new copy rather than mutating it.
     */
    private var vacancyFilter = VacancyFilterEntity(
        disciplineSlag = discipline.slug,
        isProfessional = isProfessional,
        onlyForDisabilities = isDisability
    )

    override val filter: VacancyFilterEntity
        get() = vacancyFilter

    /**
     * Keeps the query and paging and only swaps in the marker's country and city.
     */
    override fun updateFilterWith(marker: MapMarkerEntity) =
        updateFilter(vacancyFilter.copy(country = marker.country, city = marker.city))

    override fun updateFilterWith(query: String, limit: Int, offset: Int) =
        updateFilter(vacancyFilter.copy(limit = limit, offset = offset, textQuery = query))

    /**
     * The cast throws ClassCastException when a different filter subtype is passed.
     */
    override fun updateFilter(newFilter: SearchVacancyFilterEntity) {
        vacancyFilter = newFilter as VacancyFilterEntity
    }

    /**
     * Carries over the current onlyForDisabilities value rather than the constructor flag, so a
     * disability choice changed through updateFilter survives a clear.
     */
    override fun clearFilter() {
        vacancyFilter = VacancyFilterEntity(
            disciplineSlag = discipline.slug,
            isProfessional = isProfessional,
            onlyForDisabilities = filter.onlyForDisabilities
        )
    }

    override fun checkNowFilterToEqualsInitFilter(): Boolean {
        // Any non-empty text query means the filter differs from the initial one.
        if (vacancyFilter.textQuery.isNullOrEmpty().not()) return false
        // Paging and query are nulled before comparing, so a filter that has only moved to another
        // page still equals the initial one.
        return vacancyFilter.copy(limit = null, offset = null, textQuery = null) == initFilter
    }

    override fun searchVacancyWithMarkers(
        limit: Int,
        offset: Int,
        isInitialSearch: Boolean
    ): Single<Pair<List<VacancyEntity>, List<MapMarkerEntity>>> {
        // The list query uses the given paging, while the marker query uses mapMarkerLimit with
        // the stored offset; zipWith emits once both Singles succeed and fails if either fails.
        return searchVacancy(
            vacancyFilter.copy(
                limit = limit,
                offset = offset,
                isInitialSearch = isInitialSearch
            )
        ).zipWith(
            getVacancyMapMarkersUseCase(
                filter.copy(
                    limit = mapMarkerLimit,
                    isInitialSearch = isInitialSearch
                )
            )
        )
    }

    override fun searchMoreVacancy(
        limit: Int,
        offset: Int,
        country: CountryEntity?,
        city: CityEntity?
    ): Single<List<VacancyEntity>> {
        // The paging is stored in the filter, so later searches and copies start from it.
        vacancyFilter = vacancyFilter.copy(limit = limit, offset = offset)
        // A null country leaves the location unchanged. A given city replaces both country and
        // city. Without a city, the old city is kept only when the country is unchanged, so
        // switching country clears the city.
        country?.let { countryEntity ->
            vacancyFilter =
                city?.let { vacancyFilter.copy(country = countryEntity, city = it) }
                    ?: vacancyFilter.copy(country = countryEntity, city = vacancyFilter.city.takeIf { vacancyFilter.country == countryEntity })
        }
        return searchVacancy(vacancyFilter)
    }
}
