/*
 * Navigation event that carries the selected search settings: search type, discipline, an optional
 * country, professional and disability flags, and role.
 */
package ooo.just.common.navigation

import ooo.just.domain.common.Role
import ooo.just.domain.common.TypeOfSearch
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity

class SearchChangeNavigationEvent(
        val typeOfSearch: TypeOfSearch,
        val discipline: JustDisciplineEntity,
        val country: CountryEntity?,
        val isProfessional: Boolean,
        val isDisability: Boolean,
        val role: Role,
): NavigationEvent
