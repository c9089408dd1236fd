/*
 * Holds a sports club's logo and social or web link strings, and a hand-written Moshi adapter
 * converts them to and from a flat JSON object of string fields. Reading walks the object key by
 * key, keeps known keys in local variables and builds the data class at the end. Writing emits
 * only the non-null properties. A key missing on read and a property that is null on write both
 * come out as nothing, so a written object reads back to an equal value.
 */
package ooo.just.data.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Every property defaults to null, so a club with no links is SportClubLinks(). Only logo is
 * read-only; the other links can be reassigned after construction.
 */
data class SportClubLinks (
    val logo: String?              = null,
    var vk: String?                = null,
    var facebook: String?          = null,
    var twitter: String?           = null,
    var youtube: String?           = null,
    var twitch: String?            = null,
    var instagram: String?         = null,
    var discord: String?           = null,
    var web: String?               = null
) {
    class Adapter : JsonAdapter<SportClubLinks>() {
        /**
         * The reader must be positioned at an object. Keys that are not among the companion
         * constants are consumed with skipValue, so extra fields do not stop parsing. A repeated
         * key keeps its last value.
         */
        override fun fromJson(reader: JsonReader): SportClubLinks? {
            var logo: String?              = null
            var vk: String?                = null
            var facebook: String?          = null
            var twitter: String?           = null
            var youtube: String?           = null
            var twitch: String?            = null
            var instagram: String?         = null
            var discord: String?           = null
            var web: String?               = null

            reader.beginObject()

            while (reader.hasNext()) {

                if (reader.peek() == JsonReader.Token.NULL) continue

                when (reader.nextName()) {
                    // A JSON null is consumed with nextNull, which leaves the property null just
                    // like a missing key, so {"logo": null} and {} both give logo == null.
                    LOGO             -> logo             = if (reader.peek() != JsonReader.Token.NULL) reader.nextString() else reader.nextNull()
                    VK               -> vk               = if (reader.peek() != JsonReader.Token.NULL) reader.nextString() else reader.nextNull()
                    FACEBOOK         -> facebook         = if (reader.peek() != JsonReader.Token.NULL) reader.nextString() else reader.nextNull()
                    TWITTER          -> twitter          = if (reader.peek() != JsonReader.Token.NULL) reader.nextString() else reader.nextNull()
                    YOUTUBE          -> youtube          = if (reader.peek() != JsonReader.Token.NULL) reader.nextString() else reader.nextNull()
                    TWITCH           -> twitch           = if (reader.peek() != JsonReader.Token.NULL) reader.nextString() else reader.nextNull()
                    INSTAGRAM        -> instagram        = if (reader.peek() != JsonReader.Token.NULL) reader.nextString() else reader.nextNull()
                    DISCORD          -> discord          = if (reader.peek() != JsonReader.Token.NULL) reader.nextString() else reader.nextNull()
                    WEB              -> web              = if (reader.peek() != JsonReader.Token.NULL) reader.nextString() else reader.nextNull()
                    else             -> reader.skipValue()
                }
            }

            reader.endObject()

            // Arguments are positional in declaration order, so a new property must go into the
            // constructor, the locals and this call at the same position.
            return SportClubLinks(logo, vk, facebook, twitter, youtube, twitch, instagram, discord, web)
        }

        /**
         * A null value is written as the empty object {} rather than a JSON null, and each null
         * property is left out instead of being written as null.
         */
        override fun toJson(writer: JsonWriter, value: SportClubLinks?) {
            writer.beginObject()

            value?.logo?.let {
                writer.name(LOGO)
                writer.value(it)
            }
            value?.vk?.let {
                writer.name(VK)
                writer.value(it)
            }
            value?.facebook?.let {
                writer.name(FACEBOOK)
                writer.value(it)
            }
            value?.twitter?.let {
                writer.name(TWITTER)
                writer.value(it)
            }
            value?.youtube?.let {
                writer.name(YOUTUBE)
                writer.value(it)
            }
            value?.twitch?.let {
                writer.name(TWITCH)
                writer.value(it)
            }
            value?.instagram?.let {
                writer.name(INSTAGRAM)
                writer.value(it)
            }
            value?.discord?.let {
                writer.name(DISCORD)
                writer.value(it)
            }
            value?.web?.let {
                writer.name(WEB)
                writer.value(it)
            }

            writer.endObject()
        }

        /**
         * These key names are shared by fromJson and toJson, so both directions use identical
         * spellings.
         */
        private companion object {
            const val LOGO              = "logo"
            const val VK                = "vk"
            const val FACEBOOK          = "facebook"
            const val TWITTER           = "twitter"
            const val YOUTUBE           = "youtube"
            const val TWITCH            = "twitch"
            const val INSTAGRAM         = "instagram"
            const val DISCORD           = "discord"
            const val WEB               = "web"
        }
    }
}
