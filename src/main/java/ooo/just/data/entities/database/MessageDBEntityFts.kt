/*
 * Declares messages_table as an FTS4 table whose column names match MessageDBEntity plus its
 * integer id, so full-text queries can return every stored message field.
 */
package ooo.just.data.entities.database

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.Fts4
import androidx.room.PrimaryKey
import java.util.Date

import ooo.just.domain.common.MessageStatus

@Fts4()
@Entity(tableName = "messages_table")
data class MessageDBEntityFts(
    @PrimaryKey @ColumnInfo(name = "id") val id: Int,
    @ColumnInfo(name = "messageId") val messageId: String,
    @ColumnInfo(name = "text") val text: String,
    @ColumnInfo(name = "from") val from: String,
    @ColumnInfo(name = "to") val to: String,
    @ColumnInfo(name = "dateTime") var dateTime: Date,
    @ColumnInfo(name = "messageStatus") var messageStatus: MessageStatus,
    @ColumnInfo(name = "unread") val unread: Boolean,
)
