/*
 * Holds search criteria for finding sportsmen in one discipline, passing the shared paging, query
 * and location fields up to SearchSportsmenFilterEntity. It adds age, experience, gender and an
 * initial-search flag.
 */
package ooo.just.domain.entities.search

import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.career.WowFaction
import ooo.just.domain.common.career.WowSpecialization
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity

/**
 * Each list default pairs every constant of its enum, in values() order, with false, so a new
 * filter starts with no specialization, job status or faction selected. Generated equality and
 * copy cover all constructor properties.
 */
data class WowFilterEntity(
    override val disciplineSlag: String,
    override val disabilitySearch: DisabilitySearch,
    override val limit: Int? = null,
    override val offset: Int? = null,
    override val query: String? = null,
    override val country: CountryEntity? = null,
    override val city: CityEntity? = null,
    val ageRange: Pair<Int,Int>? = null,
    val yearsOfExperience: Int? = null,
    val gender: Gender? = null,
    val isInitialSearch: Boolean = false,
    val specializations: List<Pair<WowSpecialization, Boolean>> = WowSpecialization.values().toList().map { it to false },
    val jobStatuses: List<Pair<JobStatus, Boolean>> = JobStatus.values().toList().map { it to false },
    val factions: List<Pair<WowFaction, Boolean>> = WowFaction.values().toList().map { it to false },
): SearchSportsmenFilterEntity(disciplineSlag, disabilitySearch, limit, offset, query, country, city)
