/*
 * Room row for messages_table that maps to and from MessageEntity, storing Date and MessageStatus
 * through Converters. The domain id travels as messageId. The table's integer id is assigned on
 * insert and is not part of the mapping, so getEntity drops it.
 */
package ooo.just.data.entities.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4
import androidx.room.Index
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import java.util.Date

import ooo.just.data.Converters
import ooo.just.data.entities.MappingData
import ooo.just.domain.common.MessageStatus
import ooo.just.domain.entities.MessageEntity

@Entity(
    tableName = "messages_table",
    indices = [Index(value = ["id"])]
)
@Fts4(contentEntity = MessageDBEntity::class)
@TypeConverters(value = [Converters::class])
data class MessageDBEntity(
    @ColumnInfo(name = "messageId")
    var messageId: String,
    @ColumnInfo(name = "text")
    var text: String,
    @ColumnInfo(name = "from")
    var from: String,
    @ColumnInfo(name = "to")
    var to: String,
    @ColumnInfo(name = "dateTime")
    var dateTime: Date,
    @ColumnInfo(name = "messageStatus")
    var messageStatus: MessageStatus,
    @ColumnInfo(name = "unread")
    var unread: Boolean = true
) : MappingData<MessageEntity> {

    /**
     * Declared outside the constructor, so equals, hashCode and copy ignore it; the value 0 lets
     * SQLite assign the key on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0

    /**
     * unread is taken from the domain object, so the default true applies only when the primary
     * constructor is called without it.
     */
    constructor(message: MessageEntity) : this(
        messageId = message.id,
        text = message.text,
        from = message.from,
        to = message.to,
        dateTime = message.dateTime,
        messageStatus = message.messageStatus,
        unread = message.unread
    )

    override fun getEntity() = MessageEntity(
        id = messageId,
        text = text,
        from = from,
        to = to,
        dateTime = dateTime,
        messageStatus = messageStatus,
        unread = unread
    )
}
