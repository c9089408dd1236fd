/*
 * Declares the closed base of sportsmen search filters, which holds the criteria shared across
 * disciplines; RugbyFilterEntity overrides each of them.
 */
package ooo.just.domain.entities.search

import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.Entity

/**
 * No parameter has a default here, so every subclass must pass all seven values.
 */
sealed class SearchSportsmenFilterEntity(
    open val disciplineSlag: String,
    open val disabilitySearch: DisabilitySearch,
    open val limit: Int?,
    open val offset: Int?,
    open val query: String?,
    open val country: CountryEntity?,
    open val city: CityEntity?
): Entity
