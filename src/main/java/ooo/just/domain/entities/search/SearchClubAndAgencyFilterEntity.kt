/*
 * Declares the closed base type for club and agency search filters, so only subclasses in the same
 * module and package can extend it.
 */
package ooo.just.domain.entities.search

import ooo.just.domain.common.OrganizationType
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.Entity
import ooo.just.domain.entities.LeagueEntity

/**
 * Subclasses must pass the first six values. league and the six flags after it default to null
 * when a subclass omits them. All are open, so a subclass can redeclare them as its own
 * properties.
 */
sealed class SearchClubAndAgencyFilterEntity(
    open val disciplineSlag: String,
    open val limit: Int?,
    open val offset: Int?,
    open val textQuery: String?,
    open val country: CountryEntity?,
    open val city: CityEntity?,
    open val league: LeagueEntity? = null,
    open val onlyAuthorized: Boolean? = null,
    open val isProfessional: Boolean? = null,
    open val organizationType: OrganizationType? = null,
    open val onlyWithoutOwner: Boolean? = null,
    open val includeWithNoManagers: Boolean? = null,
    open val isDisability: Boolean? = null,
): Entity
