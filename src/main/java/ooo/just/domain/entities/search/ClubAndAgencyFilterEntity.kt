package ooo.just.domain.entities.search

import ooo.just.domain.common.OrganizationType
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.LeagueEntity

/**
 * @param disciplineSlag slag of discipline by which filtering will be done
 * @param limit limits number of results
 * @param offset offset of results
 * @param textQuery filters club or agency with given string
 * @param country filters club or agency by specified country
 * @param city filters club or agency by specified city
 * @param league filter league
 * @param onlyAuthorized filters only authorized clubs or agencies
 * @param isProfessional filters professional
 * @param organizationType organization type
 * @param onlyWithoutOwner filters club or agency by unassociated with actual person instance
 * @param includeWithNoManagers filters clubs and agency even with no connected manager
 * @param isDisability filters by disability
 * @param isInitialSearch whether this is the initial search
 */
data class ClubAndAgencyFilterEntity(
    override val disciplineSlag: String,
    override val limit: Int? = null,
    override val offset: Int? = null,
    override val textQuery: String? = null,
    override val country: CountryEntity? = null,
    override val city: CityEntity? = null,
    override val league: LeagueEntity? = null,
    override val onlyAuthorized: Boolean? = null,
    override val isProfessional: Boolean? = null,
    override val organizationType: OrganizationType? = null,
    override val onlyWithoutOwner: Boolean? = null,
    override val includeWithNoManagers: Boolean? = null,
    override val isDisability: Boolean? = null,
    val isInitialSearch: Boolean = false
) : SearchClubAndAgencyFilterEntity(disciplineSlag, limit, offset, textQuery, country, city)
