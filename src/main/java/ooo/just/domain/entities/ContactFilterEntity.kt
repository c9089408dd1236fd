/*
 * Holds optional sort, role and query criteria for contacts, and every field defaults to null.
 */
package ooo.just.domain.entities

import ooo.just.domain.common.Role
import ooo.just.domain.common.SortingType

data class ContactFilterEntity(
    val sortingType: SortingType? = null,
    val userType: Role? = null,
    val query: String? = null,
) : Entity
