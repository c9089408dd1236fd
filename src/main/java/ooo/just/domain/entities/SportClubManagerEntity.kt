/*
 * Describes a manager by id, position, alias and name; the avatar URL and club may be null.
 */
package ooo.just.domain.entities

data class SportClubManagerEntity(
        val id: String,
        val position: String,
        val alias: String,
        val name: String,
        val avatarUrl: String? = null,
        val sportClub: SportClubEntity? = null
) : Entity
