/*
 * Message record whose fields besides id are mutable; new instances default to MessageStatus.None
 * and unread.
 */
package ooo.just.domain.entities

import java.util.Date

import ooo.just.domain.common.MessageStatus

data class MessageEntity(
    val id: String,
    var text: String,
    var from: String,
    var to: String,
    var dateTime: Date,
    var messageStatus: MessageStatus = MessageStatus.None,
    var unread: Boolean = true
) : Entity, Item
