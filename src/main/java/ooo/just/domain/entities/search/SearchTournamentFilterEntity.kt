/*
 * Declares the sealed base for tournament search filters, fixing the discipline slug, paging, text
 * query and location fields its subclasses override.
 */
package ooo.just.domain.entities.search

import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.Entity

sealed class SearchTournamentFilterEntity(
    open val disciplineSlag: String,
    open val limit: Int?,
    open val offset: Int?,
    open val textQuery: String?,
    open val country: CountryEntity?,
    open val city: CityEntity?
): Entity
