/*
 * Maps a JSON:API "notifications" resource to a NotificationEntity and resolves the initiator,
 * sport club and manager invitation links against the enclosing document. The created and modified
 * timestamps come from the resource meta, not its attributes; a private adapter parses the meta
 * once and caches it, and missing meta or missing keys yield empty strings. The type and text
 * fields are lateinit, so deserialization must fill them before getEntity runs, or reading them
 * throws.
 */
package ooo.just.data.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import moe.banana.jsonapi2.HasOne
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource
import ooo.just.domain.common.NotificationType
import ooo.just.domain.entities.NotificationEntity

@JsonApi(type = "notifications")
class NotificationData : Resource(), MappingData<NotificationEntity> {
    lateinit var type: NotificationType
    lateinit var text: String
    var read: Boolean = false
    var initiator: HasOne<UserData>? = null
    var sportClub: HasOne<SportClubData>? = null
    var sportClubsManagerInvitation: HasOne<SportClubManagerInvitationData>? = null

    override fun getEntity(): NotificationEntity = NotificationEntity(
        id,
        text,
        created,
        read,
        type,
        initiator?.get(document)?.entity,
        sportClub?.get(document)?.entity,
        sportClubsManagerInvitation?.get(document)?.entity
    )

    /**
     * Empty when the meta is absent or lacks created; the adapter also turns an explicit null into
     * an empty string.
     */
    val created: String
        get() = notificationMeta?.created ?: ""

    val modified: String
        get() = notificationMeta?.modified ?: ""

    /**
     * Transient delegate holding the parsed meta, computed on the first read of created or
     * modified.
     */
    @delegate:Transient
    private val notificationMeta by lazy {
        meta?.get(Meta.Adapter())
    }

    private data class Meta(
        val created: String,
        val modified: String
    ) {
        class Adapter : JsonAdapter<Meta>() {
            override fun fromJson(reader: JsonReader): Meta {
                var created: String? = null
                var modified: String? = null
                reader.beginObject()
                while (reader.hasNext()) {
                    if (reader.peek() != JsonReader.Token.NULL) {
                        // The values of unknown keys are skipped so the reader stays on the next
                        // name.
                        when (reader.nextName()) {
                            // Each key accepts a string or a JSON null; a null leaves the variable
                            // null, and it is replaced by an empty string when the Meta is built.
                            CREATED -> created = if (reader.peek() != JsonReader.Token.NULL) {
                                reader.nextString()
                            } else {
                                reader.nextNull<String>()
                            }
                            MODIFIED -> modified = if (reader.peek() != JsonReader.Token.NULL) {
                                reader.nextString()
                            } else {
                                reader.nextNull<String>()
                            }
                            else -> reader.skipValue()
                        }
                    }
                }
                reader.endObject()
                // Example: {"created":"c","modified":null} gives Meta("c", "").
                return Meta(created ?: "", modified ?: "")
            }

            /**
             * A null Meta writes an empty object.
             */
            override fun toJson(writer: JsonWriter, value: Meta?) {
                writer.beginObject()
                value?.let {
                    // Each field is written with its own timestamp.
                    val created = value.created
                    // A Meta written then read back therefore keeps both timestamps.
                    writer.name(CREATED).value(created)
                    writer.name(MODIFIED).value(value.modified)
                }
                writer.endObject()
            }
        }

        private companion object {
            const val CREATED = "created"
            const val MODIFIED = "modified"
        }
    }
}
