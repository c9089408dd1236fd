/*
 * Holds a Blade and Soul sportsman search filter: paging, query text and location pass to
 * SearchSportsmenFilterEntity, while age, gender, experience and three enum checklists stay here.
 */
package ooo.just.domain.entities.search

import ooo.just.domain.common.DisabilitySearch
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus
import ooo.just.domain.common.career.BladeAndSoulFaction
import ooo.just.domain.common.career.BladeAndSoulSpecialization
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity

/**
 * As a data class, its equality and copy() cover every constructor field, including the three
 * checklists.
 */
data class BladeAndSoulFilterEntity(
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
	val specializations: List<Pair<BladeAndSoulSpecialization, Boolean>> = BladeAndSoulSpecialization.values().map {
		/**
		 * Each specialization starts unselected, and values() keeps the enum's declaration order
		 * in the list.
		 */
		Pair(it, false)
	},
	val jobStatuses: List<Pair<JobStatus, Boolean>> = JobStatus.values().map { Pair(it, false) },
	val factions: List<Pair<BladeAndSoulFaction, Boolean>> = BladeAndSoulFaction.values().map {
		// Factions default the same way, with every entry paired with false.
		Pair(it, false)
	}
) : SearchSportsmenFilterEntity(
	disciplineSlag = disciplineSlag,
	disabilitySearch = disabilitySearch,
	limit = limit,
	offset = offset,
	query = query,
	country = country,
	city = city
)
