/*
 * Maps a JSON:API "media_photos" resource to a MediaPhotoEntity whose URL comes from the
 * resource's links object rather than its attributes. The thumb relationship points to another
 * photo resource in the same document, and its entity is built recursively through this same
 * getEntity. A small private adapter parses the links object on first access and keeps only the
 * "url" key.
 */
package ooo.just.data.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter
import moe.banana.jsonapi2.HasOne
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource
import ooo.just.domain.entities.MediaPhotoEntity

@JsonApi(type = "media_photos")
class MediaPhotoData : Resource(), MappingData<MediaPhotoEntity> {
    var thumb: HasOne<MediaPhotoData>? = null

    /**
     * A photo with no url link maps to an empty string, not null.
     */
    override fun getEntity(): MediaPhotoEntity = MediaPhotoEntity(
        id,
        url ?: "",
        thumb?.get(document)?.entity
    )

    val url: String?
        get() = mediaLinks?.url

    /**
     * Cached, so the links are parsed only once per resource.
     */
    @delegate:Transient
    private val mediaLinks: Links? by lazy {
        links?.get(Links.Adapter())
    }

    private data class Links(
        val url: String? = null
    ) {
        class Adapter : JsonAdapter<Links>() {
            override fun fromJson(reader: JsonReader): Links {
                var url: String? = null
                reader.beginObject()
                while (reader.hasNext()) {
                    if (reader.peek() != JsonReader.Token.NULL) {
                        // Only the url key is kept; the values of other keys are skipped so the
                        // reader stays aligned on the next name.
                        if (reader.nextName() == URL_LINK) {
                            url = if (reader.peek() != JsonReader.Token.NULL) {
                                reader.nextString()
                            } else {
                                reader.nextNull<String>()
                            }
                        } else {
                            reader.skipValue()
                        }
                    }
                }
                reader.endObject()
                return Links(url)
            }

            override fun toJson(writer: JsonWriter, value: Links?) {
                writer.beginObject()
                value?.let {
                    value.url?.let { url ->
                        writer.name(URL_LINK).value(url)
                    }
                }
                writer.endObject()
            }

            companion object {
                private const val URL_LINK = "url"
            }
        }
    }
}
