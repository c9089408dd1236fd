/*
 * Holds optional club counts, candidate and member flags and a product id, and converts them to
 * and from JSON through a hand-written Moshi adapter. fromJson reads one object field by field
 * into nullable locals and builds the data class once the object closes; toJson writes the same
 * seven keys in a fixed order. Both directions use the shared key constants, so renaming one
 * changes the wire name for reading and writing alike.
 */
package ooo.just.data.entities

import com.squareup.moshi.JsonAdapter
import com.squareup.moshi.JsonReader
import com.squareup.moshi.JsonWriter

data class SportClubMeta(
    val adsCount: Int? = null,
    val adsFreeSlotsCount: Int? = null,
    val candidatesCount: Int? = null,
    val candidateRequestId: String? = null,
    val isCandidate: Boolean? = null,
    val isMember: Boolean? = null,
    val productId: String? = null
) {
    class Adapter : JsonAdapter<SportClubMeta>() {

        /**
         * Unmatched names fall to skipValue, so each key must match the JSON field name exactly or
         * its property stays null.
         */
        companion object {

            const val ADS_COUNT = "adsCount"

            const val ADS_FREE_SLOTS_COUNT = "adsFreeSlotsCount"

            const val CANDIDATES_COUNT = "candidatesCount"

            const val CANDIDATE_REQUEST_ID = "candidateRequestId"

            const val IS_CANDIDATE = "isCandidate"

            const val IS_MEMBER = "isMember"

            const val PRODUCT_ID = "productId"

        }

        /**
         * A missing key and an explicit JSON null both leave the local null. A repeated key
         * overwrites, so the last occurrence wins.
         */
        override fun fromJson(reader: JsonReader): SportClubMeta {
            var adsCount: Int? = null
            var adsFreeSlotsCount: Int? = null
            var candidatesCount: Int? = null
            var candidateRequestId: String? = null
            var isCandidate: Boolean? = null
            var isMember: Boolean? = null
            var productId: String? = null

            reader.beginObject()
            while (reader.hasNext()) {
                if (reader.peek() == JsonReader.Token.NULL) {
                    continue
                }

                // Unknown keys are consumed with skipValue, nested values included, which keeps
                // the reader aligned on the next name.
                when (reader.nextName()) {
                    // nextNull must consume the null token before null is assigned, since nextInt
                    // would throw on it; nextInt also throws on a fractional number such as 1.5.
                    ADS_COUNT -> adsCount =
                        if (reader.peek() != JsonReader.Token.NULL) reader.nextInt() else reader.nextNull<Unit>()
                            .run { null }

                    ADS_FREE_SLOTS_COUNT -> adsFreeSlotsCount =
                        if (reader.peek() != JsonReader.Token.NULL) reader.nextInt() else reader.nextNull<Unit>()
                            .run { null }

                    CANDIDATES_COUNT -> candidatesCount =
                        if (reader.peek() != JsonReader.Token.NULL) reader.nextInt() else reader.nextNull<Unit>()
                            .run { null }

                    CANDIDATE_REQUEST_ID -> candidateRequestId =
                        if (reader.peek() != JsonReader.Token.NULL) reader.nextString() else reader.nextNull<Unit>()
                            .run { null }

                    IS_CANDIDATE -> isCandidate =
                        if (reader.peek() != JsonReader.Token.NULL) reader.nextBoolean() else reader.nextNull<Unit>()
                            .run { null }

                    IS_MEMBER -> isMember =
                        if (reader.peek() != JsonReader.Token.NULL) reader.nextBoolean() else reader.nextNull<Unit>()
                            .run { null }

                    PRODUCT_ID -> productId =
                        if (reader.peek() != JsonReader.Token.NULL) reader.nextString() else reader.nextNull<Unit>()
                            .run { null }

                    else -> reader.skipValue()
                }
            }
            // Consumes the closing brace so an enclosing adapter resumes after this object.
            reader.endObject()
            return SportClubMeta(
                adsCount = adsCount,
                adsFreeSlotsCount = adsFreeSlotsCount,
                candidatesCount = candidatesCount,
                candidateRequestId = candidateRequestId,
                isCandidate = isCandidate,
                isMember = isMember,
                productId = productId,
            )
        }

        /**
         * A null value yields {} rather than JSON null. Null properties reach writer.value as null
         * and are written or dropped according to the writer's serializeNulls setting.
         */
        override fun toJson(writer: JsonWriter, value: SportClubMeta?) {
            writer.beginObject()
            value?.also {
                writer.name(ADS_COUNT)
                writer.value(it.adsCount)
                writer.name(ADS_FREE_SLOTS_COUNT)
                writer.value(it.adsFreeSlotsCount)
                writer.name(CANDIDATES_COUNT)
                writer.value(it.candidatesCount)
                writer.name(CANDIDATE_REQUEST_ID)
                writer.value(it.candidateRequestId)
                writer.name(IS_CANDIDATE)
                writer.value(it.isCandidate)
                writer.name(IS_MEMBER)
                writer.value(it.isMember)
                writer.name(PRODUCT_ID)
                writer.value(it.productId)
            }
            writer.endObject()
        }

    }
}
