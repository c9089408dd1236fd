/*
 * Holds the search filter for the Lineage2 discipline. The base fields (discipline slug,
 * disability setting, paging, query, country and city) go unchanged to
 * SearchSportsmenFilterEntity. This class adds age range, gender, experience, an initial-search
 * flag and two checklists.
 */
package ooo.just.domain.entities.search

import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.career.Lineage2Specialization
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity

/**
 * The specializations and jobStatuses lists default to each enum value paired with false, so a new
 * filter lists every option unselected. For example, three JobStatus values would give three
 * pairs, all false.
 */
data class Lineage2FilterEntity(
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
  val specializations: List<Pair<Lineage2Specialization, Boolean>> =
    Lineage2Specialization.values().map { it to false },
  val jobStatuses: List<Pair<JobStatus, Boolean>> =
    JobStatus.values().map { it to false }
): SearchSportsmenFilterEntity(
  disciplineSlag,
  disabilitySearch,
  limit,
  offset,
  query,
  country,
  city
)
