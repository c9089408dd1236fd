/*
 * Immutable sportsman profile in which experience is the one required non-null field, and
 * isApproved defaults to false.
 */
package ooo.just.domain.entities

import ooo.just.domain.common.Disability
import ooo.just.domain.common.Experience
import ooo.just.domain.common.Gender
import ooo.just.domain.common.JobStatus

/**
 * discipline and jobStatus are nullable but have no default, so every constructor call must pass
 * them, even as null.
 */
data class SportsmanProfileEntity(
    val experience: Experience,
    val discipline: JustDisciplineEntity?,
    val careerStartedAt: String? = null,
    val jobStatus: JobStatus?,
    val wage: Int? = null,
    val birthdate: String? = null,
    val gender: Gender? = null,
    val disabilities: List<Disability>? = null,
    val country: CountryEntity? = null,
    val city: CityEntity? = null,
    val isApproved: Boolean = false
) : Entity
