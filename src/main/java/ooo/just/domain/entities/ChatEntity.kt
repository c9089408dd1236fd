/*
 * Holds one chat's addressee, display details, presence and last-message state as an immutable
 * value.
 */
package ooo.just.domain.entities

import java.util.Date

import ooo.just.domain.common.MessageStatus

data class ChatEntity(
    val addressee: String,
    val title: String,
    val imageUrl: String,
    val alias: String,
    val userDescription: String,
    val isOnline: Boolean = false,
    val lastMessage: String = "",
    val lastMessageDate: Date? = null,
    val unreadCount: Int = 0,
    val messageStatus: MessageStatus = MessageStatus.None,
) : Entity {
    /**
     * Starts a chat from a user: the addressee is the user id, a null avatarUrl becomes an empty
     * string, and the message fields keep their defaults.
     */
    constructor(user: UserEntity) : this(
        addressee = user.id,
        title = user.displayName,
        imageUrl = user.avatarUrl ?: "",
        alias = user.alias,
        userDescription = user.userDescription
    )
}
