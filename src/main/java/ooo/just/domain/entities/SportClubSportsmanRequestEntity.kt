/*
 * Immutable request record tying a user to a sport club, where only id is non-null.
 */
package ooo.just.domain.entities

data class SportClubSportsmanRequestEntity(
    val id: String,
    val accompanyingText: String?,
    val isAccepted: Boolean?,
    val created: String?,
    val user: UserEntity?,
    val sportClub: SportClubEntity?
) : Entity
