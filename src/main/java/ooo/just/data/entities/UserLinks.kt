/*
 * Maps a user's avatar, social-network handles and up to six video presentation links between JSON
 * objects and a Kotlin data class, using a hand-written Moshi adapter. Reading goes through
 * Adapter.fromJson, which collects each recognised key into a local and then builds a UserLinks
 * positionally. Writing goes through Adapter.toJson, which emits the same keys in a fixed order.
 * Both directions share the key strings in the companion object, so renaming a key there changes
 * both the parsed and the written JSON.
 */
package ooo.just.data.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Every link is a nullable string defaulting to null, so UserLinks() with no arguments means a
 * user with no links; every link except avatar can be reassigned after construction.
 */
data class UserLinks(
    val avatar: String? = null,
    var vk: String? = null,
    var facebook: String? = null,
    var twitter: String? = null,
    var battlenet: String? = null,
    var youtube:String? = null,
    var twitch:String? = null,
    var instagram:String? = null,
    var tiktok:String? = null,
    var skype:String? = null,
    var discord:String? = null,

    var videoPresentation:String? = null,
    var videoPresentation1:String? = null,
    var videoPresentation2:String? = null,
    var videoPresentation3:String? = null,
    var videoPresentation4:String? = null,
    var videoPresentation5:String? = null
) {

    /**
     * Reads and writes each field by its JSON key and ignores every other key on input.
     */
    class Adapter : JsonAdapter<UserLinks>() {

        /**
         * These are the JSON key names used by both fromJson and toJson; they need not match the
         * Kotlin property names.
         */
        companion object {
            const val AVATAR = "avatar"
            const val VK = "vk"
            const val FACEBOOK = "facebook"
            const val TWITTER = "twitter"
            const val BATTLENET = "battlenet"
            const val YOUTUBE = "youtube"
            const val TWITCH = "twitch"
            const val INSTAGRAM = "instagram"
            const val TIKTOK = "tiktok"
            const val SKYPE = "skype"
            const val DISCORD = "discord"

            /**
             * The numbered video keys carry an underscore, as in videoPresentation_3, while the
             * matching properties do not, as in videoPresentation3; the adapter bridges the two
             * spellings.
             */
            const val VIDEO_PRESENTATION = "videoPresentation"
            const val VIDEO_PRESENTATION_1 = "videoPresentation_1"
            const val VIDEO_PRESENTATION_2 = "videoPresentation_2"
            const val VIDEO_PRESENTATION_3 = "videoPresentation_3"
            const val VIDEO_PRESENTATION_4 = "videoPresentation_4"
            const val VIDEO_PRESENTATION_5 = "videoPresentation_5"
        }

        /**
         * A missing key leaves its local at null. A key repeated in the input keeps only its last
         * value, because each occurrence overwrites the same local.
         */
        override fun fromJson(reader: JsonReader): UserLinks? {
            var avatarVal:String? = null
            var vkVal:String? = null
            var facebookVal:String? = null
            var twitterVal:String? = null
            var battlenetVal:String? = null
            var youtubeVal:String? = null
            var twitchVal:String? = null
            var instagramVal:String? = null
            var tiktokVal:String? = null
            var skypeVal:String? = null
            var discordVal:String? = null

            var videoPresentation:String? = null
            var videoPresentation_1:String? = null
            var videoPresentation_2:String? = null
            var videoPresentation_3:String? = null
            var videoPresentation_4:String? = null
            var videoPresentation_5:String? = null

            // beginObject throws if the next token is not a JSON object, so a top-level array or
            // string fails here instead of producing a UserLinks.
            reader.beginObject()
            while (reader.hasNext()) {

                if (reader.peek() == JsonReader.Token.NULL) {
                } else {
                    // For a known key, a JSON null is consumed with nextNull and stored as null.
                    // Any other value goes to nextString, which also accepts a number, turning 42
                    // into "42", and throws on an object or array. For an unknown key, the whole
                    // value is skipped so the reader stays aligned on the next name.
                    when (reader.nextName()) {
                        VIDEO_PRESENTATION    -> videoPresentation = if (reader.peek() != JsonReader.Token.NULL) reader.nextString() else reader.nextNull<String>()
                        AVATAR    -> avatarVal = if (reader.peek() != JsonReader.Token.NULL) reader.nextString() else reader.nextNull<String>()
                        YOUTUBE   -> youtubeVal = if (reader.peek() != JsonReader.Token.NULL) reader.nextString() else reader.nextNull<String>()
                        TWITTER   -> twitterVal = if (reader.peek() != JsonReader.Token.NULL) reader.nextString() else reader.nextNull<String>()
                        TIKTOK    -> tiktokVal = if (reader.peek() != JsonReader.Token.NULL) reader.nextString() else reader.nextNull<String>()
                        TWITCH    -> twitchVal = if (reader.peek() != JsonReader.Token.NULL) reader.nextString() else reader.nextNull<String>()
                        BATTLENET -> battlenetVal = if (reader.peek() != JsonReader.Token.NULL) reader.nextString() else reader.nextNull<String>()
                        VK        -> vkVal = if (reader.peek() != JsonReader.Token.NULL) reader.nextString() else reader.nextNull<String>()
                        INSTAGRAM -> instagramVal = if (reader.peek() != JsonReader.Token.NULL) reader.nextString() else reader.nextNull<String>()
                        SKYPE     -> skypeVal = if (reader.peek() != JsonReader.Token.NULL) reader.nextString() else reader.nextNull<String>()
                        FACEBOOK  -> facebookVal = if (reader.peek() != JsonReader.Token.NULL) reader.nextString() else reader.nextNull<String>()
                        DISCORD   -> discordVal = if (reader.peek() != JsonReader.Token.NULL) reader.nextString() else reader.nextNull<String>()

                        // The input key videoPresentation_1 reaches the constructor's
                        // videoPresentation1 slot through this local.
                        VIDEO_PRESENTATION_1 -> videoPresentation_1 = if (reader.peek() != JsonReader.Token.NULL) reader.nextString() else reader.nextNull<String>()
                        VIDEO_PRESENTATION_2 -> videoPresentation_2 = if (reader.peek() != JsonReader.Token.NULL) reader.nextString() else reader.nextNull<String>()
                        VIDEO_PRESENTATION_3 -> videoPresentation_3 = if (reader.peek() != JsonReader.Token.NULL) reader.nextString() else reader.nextNull<String>()
                        VIDEO_PRESENTATION_4 -> videoPresentation_4 = if (reader.peek() != JsonReader.Token.NULL) reader.nextString() else reader.nextNull<String>()
                        VIDEO_PRESENTATION_5 -> videoPresentation_5 = if (reader.peek() != JsonReader.Token.NULL) reader.nextString() else reader.nextNull<String>()

                        else              -> reader.skipValue()
                    }
                }
            }
            // Consumes the closing brace so the caller's reader is left positioned after the
            // object.
            reader.endObject()

            // Arguments are passed by position and must follow the data class's parameter order;
            // reordering the constructor parameters without updating this call would silently put,
            // say, a twitter handle into facebook.
            return UserLinks(
                avatarVal,
                vkVal,
                facebookVal,
                twitterVal,
                battlenetVal,
                youtubeVal,
                twitchVal,
                instagramVal,
                tiktokVal,
                skypeVal,
                discordVal,

                    videoPresentation, videoPresentation_1,
                    videoPresentation_2, videoPresentation_3,
                    videoPresentation_4, videoPresentation_5
                )
        }

        /**
         * Writes all seventeen names in a fixed order whatever their values. With Moshi's default
         * settings, a name whose value is null is dropped from the output, and a null UserLinks is
         * written as an empty object {} rather than JSON null. With serializeNulls enabled, every
         * key appears.
         */
        override fun toJson(writer: JsonWriter, value: UserLinks?) {
            writer.beginObject()

            writer.name(AVATAR)
            writer.value(value?.avatar)

            writer.name(VK)
            writer.value(value?.vk)

            writer.name(FACEBOOK)
            writer.value(value?.facebook)

            writer.name(TWITTER)
            writer.value(value?.twitter)

            writer.name(BATTLENET)
            writer.value(value?.battlenet)

            writer.name(YOUTUBE)
            writer.value(value?.youtube)

            writer.name(TWITCH)
            writer.value(value?.twitch)

            writer.name(INSTAGRAM)
            writer.value(value?.instagram)

            writer.name(TIKTOK)
            writer.value(value?.tiktok)

            writer.name(SKYPE)
            writer.value(value?.skype)

            writer.name(DISCORD)
            writer.value(value?.discord)

            // The video keys are written with the underscore spelling, so fromJson can read this
            // output back unchanged.
            writer.name(VIDEO_PRESENTATION)
            writer.value(value?.videoPresentation)
            writer.name(VIDEO_PRESENTATION_1)
            writer.value(value?.videoPresentation1)
            writer.name(VIDEO_PRESENTATION_2)
            writer.value(value?.videoPresentation2)
            writer.name(VIDEO_PRESENTATION_3)
            writer.value(value?.videoPresentation3)
            writer.name(VIDEO_PRESENTATION_4)
            writer.value(value?.videoPresentation4)
            writer.name(VIDEO_PRESENTATION_5)
            writer.value(value?.videoPresentation5)

            // Closes the object opened by beginObject; the two must stay paired or the output is
            // an incomplete document.
            writer.endObject()
        }
    }
}
