/*
 * Sealed, so every implementation shares this module and package. The Valorant and volleyball role
 * enums implement it.
 */
package ooo.just.domain.common

sealed interface TeamRole
