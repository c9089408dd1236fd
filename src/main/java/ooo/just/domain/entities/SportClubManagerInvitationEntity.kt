/*
 * Holds an invitation with nullable sender, user and club; the getters read through them and give
 * empty strings or null when a part is missing.
 */
package ooo.just.domain.entities

data class SportClubManagerInvitationEntity(
    val id: String,
    val sender: UserEntity?,
    val user: UserEntity?,
    val sportClub: SportClubEntity?
) : Entity {

    val senderName: String
        get() = sender?.displayName ?: ""

    val senderAvatarUrl: String?
        get() = sender?.avatarUrl

    val sportClubName: String
        get() = sportClub?.name ?: ""

    val sportClubAvatarUrl: String?
        get() = sportClub?.avatarUrl

    /**
     * Taken from the sender's addedDate, so it is empty when there is no sender.
     */
    val addedDate: String
        get() = sender?.addedDate ?: ""
}
