/*
 * Holds one locally stored chat and converts it to and from the domain ChatEntity through
 * MappingData. The first five fields must be supplied. The rest default to an offline chat with no
 * last message, zero unread and MessageStatus.None.
 */
package ooo.just.data.entities.database

import java.util.Date

import ooo.just.data.entities.MappingData
import ooo.just.domain.common.MessageStatus
import ooo.just.domain.entities.ChatEntity

data class ChatDBEntity(
    val addressee: String,
    val title: String,
    val imageUrl: String,
    val alias: String,
    val role: String,
    val isOnline: Boolean = false,
    val lastMessage: String = "",
    val lastMessageDate: Date? = null,
    val unreadCount: Int = 0,
    val messageStatus: MessageStatus = MessageStatus.None,
    val isDeleted: Boolean = false,
) : MappingData<ChatEntity> {

    /**
     * Copies a ChatEntity field by field and fills role from its userDescription. isDeleted is not
     * taken from the entity and stays false.
     */
    constructor(chatEntity: ChatEntity) : this(
        chatEntity.addressee,
        chatEntity.title,
        chatEntity.imageUrl,
        chatEntity.alias,
        chatEntity.userDescription,
        chatEntity.isOnline,
        chatEntity.lastMessage,
        chatEntity.lastMessageDate,
        chatEntity.unreadCount,
        chatEntity.messageStatus
    )

    /**
     * Passes ten fields back in order, and isDeleted is not carried into the ChatEntity.
     */
    override fun getEntity(): ChatEntity = ChatEntity(
        addressee,
        title,
        imageUrl,
        alias,
        role,
        isOnline,
        lastMessage,
        lastMessageDate,
        unreadCount,
        messageStatus
    )
}
