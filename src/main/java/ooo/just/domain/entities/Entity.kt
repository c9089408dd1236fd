/*
 * Marker interface with no members, implemented by every domain data class here.
 */
package ooo.just.domain.entities

interface Entity
