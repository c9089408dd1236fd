/*
 * UserMeta carries optional per-user profile, relationship, subscription, presence and
 * activity-tuning values, and its nested Adapter converts it to and from a JSON object with
 * Moshi's streaming JsonReader and JsonWriter. Both directions take their key strings from the
 * companion constants, so changing a constant's text changes reading and writing together.
 * fromJson gathers each recognized key into a local variable, then builds the object, replacing
 * many missing or null values with fixed fallbacks. toJson writes every property exactly as
 * stored, so a round trip can change data: a null canMessageMe is written as null and comes back
 * as true.
 */
package ooo.just.data.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

/**
 * Every property is nullable and defaults to null, so callers may build an instance from any
 * subset of fields; only the Adapter applies fallbacks, and only when parsing.
 */
data class UserMeta(
    val userDescription: String? = null,
    val distanceToTargetCity: Int? = null,
    val isSubscriptionActive: Boolean? = null,
    val hasExpiredSubscription: Boolean? = null,
    val isBlocked: Boolean? = null,
    val isFollowed: Boolean? = null,
    val isFollowing: Boolean? = null,
    val isInFavorites: Boolean? = null,
    val suitablePercent: Int? = null,
    val canMessageMe: Boolean? = null,
    val isOnline: Boolean? = null,
    val lastOnlineDatetime: String? = null,
    val lastOnlineStatus: String? = null,
    val added: String? = null,
    val canAddMeToContacts: Boolean? = null,
    val additionalIndex: Int? = null,
    val vkIntegrationAccessToken: String? = null,
    val isVerified: Boolean? = null,
    val tournamentsFreeSlotsCount: Int? = null,
    val tournamentsProductId: String? = null,
    val walkingStepCoefficient: Float? = null,
    val runningStepCoefficient: Float? = null,
    val cyclingStepCoefficient: Float? = null,
    val walkingFactor: Float? = null,
    val runningFactor: Float? = null,
    val switchWalkingSpeedBound: Float? = null,
    val switchRunningSpeedBound: Float? = null
) {

    /**
     * Holds no fields, so all parsing state lives in the locals of fromJson and one instance can
     * be reused for any number of reads and writes.
     */
    class Adapter : JsonAdapter<UserMeta>() {

        /**
         * Reads exactly one JSON object into a UserMeta, taking the keys in any order, and returns
         * it with fallbacks applied.
         */
        @Suppress("NAME_SHADOWING")
        override fun fromJson(reader: JsonReader): UserMeta {
            // Each local starts as null, meaning the key was not seen; a key that appears twice is
            // simply overwritten, so the last occurrence wins.
            var userDescription: String? = null
            var distanceToTargetCity: Int? = null
            var subscriptionActive: Boolean? = null
            var hasExpiredSubscription: Boolean? = null
            var isBlocked: Boolean? = null
            var isFollowed: Boolean? = null
            var isFollowing: Boolean? = null
            var isInFavorites: Boolean? = null
            var suitablePercent: Int? = null
            var canMessageMe: Boolean? = null
            var isOnline: Boolean? = null
            var lastOnlineDatetime: String? = null
            var lastOnlineStatus: String? = null
            var added: String? = null
            var canAddMeToContacts: Boolean? = null
            var additionalIndex: Int? = null
            var vkIntegrationAccessToken: String? = null
            var isVerified: Boolean? = null
            var tournamentSlotsCount: Int? = null
            var tournamentProductId: String? = null
            var walkingStepCoefficient: Float? = null
            var runningStepCoefficient: Float? = null
            var cyclingStepCoefficient: Float? = null
            var walkingFactor: Float? = null
            var runningFactor: Float? = null
            var switchWalkingSpeedBound: Float? = null
            var switchRunningSpeedBound: Float? = null

            // The reader must be positioned at the start of an object, otherwise beginObject
            // throws; the loop then runs once per name/value pair until hasNext reports the
            // closing brace.
            reader.beginObject()
            while (reader.hasNext()) {
                if (reader.peek() == JsonReader.Token.NULL) continue
                // nextName consumes the key, and the branch below must consume exactly one value,
                // otherwise the next nextName call would land on a value token; keys with no
                // matching constant fall to the else branch, whose skipValue discards the whole
                // value, nested objects and arrays included.
                when (reader.nextName().orEmpty()) {
                    // Each branch follows the same pattern: peek at the value token, read it with
                    // the typed call when it is not null, or consume it with nextNull, which
                    // returns null and keeps the reader aligned with the stream.
                    USER_DESCRIPTION -> userDescription = if (reader.peek() != JsonReader.Token.NULL) {
                        reader.nextString()
                    } else {
                        reader.nextNull()
                    }

                    DISTANCE_TO_TARGET_CITY -> distanceToTargetCity =
                        if (reader.peek() != JsonReader.Token.NULL) {
                            // nextInt accepts only numbers that fit an Int exactly, so 12 gives 12
                            // while 12.5 or a value beyond the Int range throws instead of being
                            // rounded.
                            reader.nextInt()
                        } else {
                            reader.nextNull()
                        }

                    IS_SUBSCRIPTION_ACTIVE -> subscriptionActive =
                        if (reader.peek() != JsonReader.Token.NULL) {
                            // For boolean keys a JSON string such as "true" is not accepted;
                            // nextBoolean throws, and the whole parse fails rather than leaving
                            // only this field null.
                            reader.nextBoolean()
                        } else {
                            reader.nextNull()
                        }

                    HAS_EXPIRED_SUBSCRIPTION -> hasExpiredSubscription =
                        if (reader.peek() != JsonReader.Token.NULL) {
                            reader.nextBoolean()
                        } else {
                            reader.nextNull()
                        }

                    IS_BLOCKED -> isBlocked = if (reader.peek() != JsonReader.Token.NULL) {
                        reader.nextBoolean()
                    } else {
                        reader.nextNull()
                    }

                    IS_FOLLOWED -> isFollowed = if (reader.peek() != JsonReader.Token.NULL) {
                        reader.nextBoolean()
                    } else {
                        reader.nextNull()
                    }

                    IS_FOLLOWING -> isFollowing = if (reader.peek() != JsonReader.Token.NULL) {
                        reader.nextBoolean()
                    } else {
                        reader.nextNull()
                    }

                    IS_IN_FAVORITES -> isInFavorites = if (reader.peek() != JsonReader.Token.NULL) {
                        reader.nextBoolean()
                    } else {
                        reader.nextNull()
                    }

                    SUITABLE_PERCENT -> suitablePercent = if (reader.peek() != JsonReader.Token.NULL) {
                        reader.nextInt()
                    } else {
                        reader.nextNull()
                    }

                    CAN_MESSAGE_ME -> canMessageMe = if (reader.peek() != JsonReader.Token.NULL) {
                        reader.nextBoolean()
                    } else {
                        reader.nextNull()
                    }

                    IS_ONLINE -> isOnline = if (reader.peek() != JsonReader.Token.NULL) {
                        reader.nextBoolean()
                    } else {
                        reader.nextNull()
                    }

                    LAST_ONLINE_DATETIME -> lastOnlineDatetime =
                        if (reader.peek() != JsonReader.Token.NULL) {
                            reader.nextString()
                        } else {
                            reader.nextNull()
                        }

                    LAST_ONLINE_STATUS -> lastOnlineStatus =
                        if (reader.peek() != JsonReader.Token.NULL) {
                            reader.nextString()
                        } else {
                            reader.nextNull()
                        }

                    ADDED -> added = if (reader.peek() != JsonReader.Token.NULL) {
                        reader.nextString()
                    } else {
                        reader.nextNull()
                    }

                    CAN_ADD_ME_TO_CONTACTS -> canAddMeToContacts =
                        if (reader.peek() != JsonReader.Token.NULL) {
                            reader.nextBoolean()
                        } else {
                            reader.nextNull()
                        }

                    ADDITIONAL_INDEX -> additionalIndex =
                        if (reader.peek() != JsonReader.Token.NULL) {
                            reader.nextInt()
                        } else {
                            reader.nextNull()
                        }

                    // The token is read as a plain string like any other field; a missing or null
                    // value later becomes an empty string.
                    VK_TOKEN -> vkIntegrationAccessToken =
                        if (reader.peek() != JsonReader.Token.NULL) {
                            reader.nextString()
                        } else {
                            reader.nextNull()
                        }

                    IS_VERIFIED -> isVerified = if (reader.peek() != JsonReader.Token.NULL) {
                        reader.nextBoolean()
                    } else {
                        reader.nextNull()
                    }

                    TOURNAMENT_FREE_SLOTS_COUNT -> tournamentSlotsCount =
                        if (reader.peek() != JsonReader.Token.NULL) {
                            reader.nextInt()
                        } else {
                            reader.nextNull()
                        }

                    TOURNAMENT_PRODUCT_ID -> tournamentProductId =
                        if (reader.peek() != JsonReader.Token.NULL) {
                            reader.nextString()
                        } else {
                            reader.nextNull()
                        }

                    WALKING_STEP_COEFFICIENT -> walkingStepCoefficient =
                        if (reader.peek() != JsonReader.Token.NULL) {
                            // The number is read as a Double and narrowed, so 0.1 becomes the
                            // nearest Float and any magnitude beyond the Float range becomes
                            // infinity.
                            reader.nextDouble().toFloat()
                        } else {
                            reader.nextNull()
                        }

                    RUNNING_STEP_COEFFICIENT -> runningStepCoefficient =
                        if (reader.peek() != JsonReader.Token.NULL) {
                            reader.nextDouble().toFloat()
                        } else {
                            reader.nextNull()
                        }

                    CYCLING_STEP_COEFFICIENT -> cyclingStepCoefficient =
                        if (reader.peek() != JsonReader.Token.NULL) {
                            reader.nextDouble().toFloat()
                        } else {
                            reader.nextNull()
                        }

                    WALKING_FACTOR -> walkingFactor =
                        if (reader.peek() != JsonReader.Token.NULL) {
                            reader.nextDouble().toFloat()
                        } else {
                            reader.nextNull()
                        }

                    RUNNING_FACTOR -> runningFactor =
                        if (reader.peek() != JsonReader.Token.NULL) {
                            reader.nextDouble().toFloat()
                        } else {
                            reader.nextNull()
                        }

                    SWITCH_WALKING_SPEED_BOUND -> switchWalkingSpeedBound =
                        if (reader.peek() != JsonReader.Token.NULL) {
                            reader.nextDouble().toFloat()
                        } else {
                            reader.nextNull()
                        }

                    SWITCH_RUNNING_SPEED_BOUND -> switchRunningSpeedBound =
                        if (reader.peek() != JsonReader.Token.NULL) {
                            reader.nextDouble().toFloat()
                        } else {
                            reader.nextNull()
                        }

                    else -> reader.skipValue()
                }
            }
            // Consumes the closing brace, which leaves the reader just past this object so an
            // enclosing adapter can continue.
            reader.endObject()

            // Fallbacks: text fields become "", flags become false except canMessageMe and
            // canAddMeToContacts, which become true, counts become 0, and the product id becomes
            // "tournament". distanceToTargetCity, both lastOnline fields and all seven Float
            // fields stay null. For example, {"isBlocked":null,"suitablePercent":40} yields
            // isBlocked false, suitablePercent 40, canMessageMe true and distanceToTargetCity
            // null.
            return UserMeta(
                userDescription = userDescription ?: "",
                distanceToTargetCity = distanceToTargetCity,
                isSubscriptionActive = subscriptionActive ?: false,
                hasExpiredSubscription = hasExpiredSubscription ?: false,
                isBlocked = isBlocked ?: false,
                isFollowed = isFollowed ?: false,
                isFollowing = isFollowing ?: false,
                isInFavorites = isInFavorites ?: false,
                suitablePercent = suitablePercent ?: 0,
                canMessageMe = canMessageMe ?: true,
                isOnline = isOnline ?: false,
                lastOnlineDatetime = lastOnlineDatetime,
                lastOnlineStatus = lastOnlineStatus,
                added = added ?: "",
                canAddMeToContacts = canAddMeToContacts ?: true,
                additionalIndex = additionalIndex ?: 0,
                vkIntegrationAccessToken = vkIntegrationAccessToken ?: "",
                isVerified = isVerified ?: false,
                tournamentsFreeSlotsCount = tournamentSlotsCount ?: 0,
                tournamentsProductId = tournamentProductId ?: "tournament",
                walkingStepCoefficient = walkingStepCoefficient,
                runningStepCoefficient = runningStepCoefficient,
                cyclingStepCoefficient = cyclingStepCoefficient,
                walkingFactor = walkingFactor,
                runningFactor = runningFactor,
                switchWalkingSpeedBound = switchWalkingSpeedBound,
                switchRunningSpeedBound = switchRunningSpeedBound
            )
        }

        /**
         * Writes a single JSON object; a null value still yields an empty object {} rather than a
         * JSON null, because beginObject and endObject run unconditionally.
         */
        override fun toJson(writer: JsonWriter, value: UserMeta?) {
            writer.beginObject()
            if (value != null) {
                // Keys are written in a fixed order that differs from the property order, starting
                // with isBlocked and putting userDescription after added; fromJson matches keys by
                // name, so the order does not affect reading.
                writer.name(IS_BLOCKED)
                // Null properties go through the writer's null handling, so whether a key with a
                // null value appears in the output depends on the writer's serializeNulls setting.
                writer.value(value.isBlocked)
                writer.name(DISTANCE_TO_TARGET_CITY)
                // Int and Float properties pass through the Number overload of value, which writes
                // the number as-is or treats null like the Boolean case above.
                writer.value(value.distanceToTargetCity)
                writer.name(IS_SUBSCRIPTION_ACTIVE)
                writer.value(value.isSubscriptionActive)
                writer.name(HAS_EXPIRED_SUBSCRIPTION)
                writer.value(value.hasExpiredSubscription)
                writer.name(IS_FOLLOWED)
                writer.value(value.isFollowed)
                writer.name(IS_FOLLOWING)
                writer.value(value.isFollowing)
                writer.name(IS_IN_FAVORITES)
                writer.value(value.isInFavorites)
                writer.name(SUITABLE_PERCENT)
                writer.value(value.suitablePercent)
                writer.name(CAN_MESSAGE_ME)
                writer.value(value.canMessageMe)
                writer.name(IS_ONLINE)
                writer.value(value.isOnline)
                writer.name(LAST_ONLINE_DATETIME)
                writer.value(value.lastOnlineDatetime)
                writer.name(LAST_ONLINE_STATUS)
                writer.value(value.lastOnlineStatus)
                writer.name(ADDED)
                writer.value(value.added)
                writer.name(USER_DESCRIPTION)
                writer.value(value.userDescription)
                writer.name(CAN_ADD_ME_TO_CONTACTS)
                writer.value(value.canAddMeToContacts)
                writer.name(ADDITIONAL_INDEX)
                writer.value(value.additionalIndex)
                writer.name(VK_TOKEN)
                writer.value(value.vkIntegrationAccessToken)
                writer.name(IS_VERIFIED)
                writer.value(value.isVerified)
                writer.name(TOURNAMENT_FREE_SLOTS_COUNT)
                writer.value(value.tournamentsFreeSlotsCount)
                writer.name(TOURNAMENT_PRODUCT_ID)
                writer.value(value.tournamentsProductId)
                writer.name(WALKING_STEP_COEFFICIENT)
                // A non-finite Float, such as the infinity that fromJson produces for an oversized
                // number, is rejected by a non-lenient JsonWriter, so such a value read in cannot
                // be written back unless the writer is lenient.
                writer.value(value.walkingStepCoefficient)
                writer.name(RUNNING_STEP_COEFFICIENT)
                writer.value(value.runningStepCoefficient)
                writer.name(CYCLING_STEP_COEFFICIENT)
                writer.value(value.cyclingStepCoefficient)
                writer.name(WALKING_FACTOR)
                writer.value(value.walkingFactor)
                writer.name(RUNNING_FACTOR)
                writer.value(value.runningFactor)
                writer.name(SWITCH_WALKING_SPEED_BOUND)
                writer.value(value.switchWalkingSpeedBound)
                writer.name(SWITCH_RUNNING_SPEED_BOUND)
                writer.value(value.switchRunningSpeedBound)
            }
            // Closes the object in both the null and non-null cases, keeping begin and end calls
            // balanced for any enclosing writer.
            writer.endObject()
        }
    }

    /**
     * Each key string matches its property name, so the JSON produced by toJson uses the same
     * names as the Kotlin fields.
     */
    companion object {
        const val USER_DESCRIPTION = "userDescription"
        const val DISTANCE_TO_TARGET_CITY = "distanceToTargetCity"
        const val IS_SUBSCRIPTION_ACTIVE = "isSubscriptionActive"
        const val HAS_EXPIRED_SUBSCRIPTION = "hasExpiredSubscription"
        const val IS_BLOCKED = "isBlocked"
        const val IS_FOLLOWED = "isFollowed"
        const val IS_FOLLOWING = "isFollowing"
        const val IS_IN_FAVORITES = "isInFavorites"
        const val SUITABLE_PERCENT = "suitablePercent"
        const val CAN_MESSAGE_ME = "canMessageMe"
        const val IS_ONLINE = "isOnline"
        const val LAST_ONLINE_DATETIME = "lastOnlineDatetime"
        const val LAST_ONLINE_STATUS = "lastOnlineStatus"
        const val ADDED = "added"
        const val CAN_ADD_ME_TO_CONTACTS = "canAddMeToContacts"
        const val ADDITIONAL_INDEX = "additionalIndex"
        /**
         * The constant name is shorter than its key text; the key itself is the full property name
         * vkIntegrationAccessToken.
         */
        const val VK_TOKEN = "vkIntegrationAccessToken"
        const val IS_VERIFIED = "isVerified"
        /**
         * The constant names here use TOURNAMENT while the key text uses the plural tournaments,
         * matching the property names rather than the constant names.
         */
        const val TOURNAMENT_FREE_SLOTS_COUNT = "tournamentsFreeSlotsCount"
        const val TOURNAMENT_PRODUCT_ID = "tournamentsProductId"
        const val WALKING_STEP_COEFFICIENT = "walkingStepCoefficient"
        const val RUNNING_STEP_COEFFICIENT = "runningStepCoefficient"
        const val CYCLING_STEP_COEFFICIENT = "cyclingStepCoefficient"
        const val WALKING_FACTOR = "walkingFactor"
        const val RUNNING_FACTOR = "runningFactor"
        const val SWITCH_WALKING_SPEED_BOUND = "switchWalkingSpeedBound"
        const val SWITCH_RUNNING_SPEED_BOUND = "switchRunningSpeedBound"
    }
}
