/*
 * Holds the criteria for a vacancy search: the shared search fields are overridden and passed up
 * unchanged to SearchVacancyFilterEntity, while the vacancy-only fields stay in this data class.
 */
package ooo.just.domain.entities.search

import ooo.just.domain.common.ExperienceLevel
import ooo.just.domain.common.Gender
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity

/**
 * Only disciplineSlag must be given; every other field has a default (null for the nullable ones,
 * false for isInitialSearch), so callers can set just some criteria or change single ones with
 * copy().
 */
data class VacancyFilterEntity(
    override val disciplineSlag: String,
    override val limit: Int? = null,
    override val offset: Int? = null,
    override val textQuery: String? = null,
    override val country: CountryEntity? = null,
    override val city: CityEntity? = null,

    val ageRange: Pair<Int, Int>? = null,
    val gender: Gender? = null,
    val experienceLevel: ExperienceLevel? = null,
    val salaryQuery: String? = null,

    val isProfessional: Boolean? = null,
    val onlyForDisabilities: Boolean? = null,
    val onlyForAmateurs: Boolean? = null,

    val isInitialSearch: Boolean = false,
) : SearchVacancyFilterEntity(
    disciplineSlag = disciplineSlag,
    limit = limit,
    offset = offset,
    textQuery = textQuery,
    country = country,
    city = city)
