/*
 * Holds the criteria for one search as an immutable value, passing the shared fields up to
 * SearchSportsmenFilterEntity and adding age, gender, experience, initial-search, specialization
 * and job-status criteria of its own. When not given, specializations and job statuses list every
 * enum constant paired with false.
 */
package ooo.just.domain.entities.search

import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.career.RevelationSpecialization
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity

/**
 * Because every field is a primary-constructor property, the generated equals, hashCode and copy
 * cover the inherited fields too, and copy re-runs the superclass constructor with the new values.
 */
data class RevelationFilterEntity(
    override val disciplineSlag: String,
    override val disabilitySearch: DisabilitySearch,
    override val limit: Int? = null,
    override val offset: Int? = null,
    override val query: String? = null,
    override val country: CountryEntity? = null,
    override val city: CityEntity? = null,
    val ageRange: Pair<Int, Int>? = null,
    val gender: Gender? = null,
    val yearsOfExperience: Int? = null,
    val isInitialSearch: Boolean = false,
    val specializations: List<Pair<RevelationSpecialization, Boolean>> =
        RevelationSpecialization.values().map { it to false },
    val jobStatuses: List<Pair<JobStatus, Boolean>> =
        JobStatus.values().map { it to false },
) : SearchSportsmenFilterEntity(
    disciplineSlag = disciplineSlag,
    disabilitySearch = disabilitySearch,
    limit = limit,
    offset = offset,
    query = query,
    country = country,
    city = city,
)
