/*
 * Report causes, converted both ways through shared private constants. Moshi uses the @Json names,
 * toString emits the same strings, and fromString parses them back. So fromString(x.toString())
 * returns x for every entry.
 */
package ooo.just.domain.common

import com.squareup.moshi.Json

enum class ReportCause {
    @Json(name = CHAT_ABUSE)
    ChatAbuse,

    @Json(name = FALSE_INFORMATION)
    FalseInformation,

    @Json(name = MISLEADING)
    Misleading,

    @Json(name = BAD_CONTENT)
    BadContent;

    override fun toString(): String {
        return when (this) {
            ChatAbuse -> CHAT_ABUSE
            FalseInformation -> FALSE_INFORMATION
            Misleading -> MISLEADING
            BadContent -> BAD_CONTENT
        }
    }

    companion object {
        private const val CHAT_ABUSE = "chat_abuse"

        private const val FALSE_INFORMATION = "false_information"

        private const val MISLEADING = "misleading"

        private const val BAD_CONTENT = "bad_content"


        /**
         * Unlike NotificationType, there is no fallback entry here. Null or any unmatched string
         * returns null, so callers must handle that case. The match is exact: "chat_abuse" gives
         * ChatAbuse, but "Chat_Abuse" gives null.
         */
        fun fromString(value: String?): ReportCause? {
            return when (value) {
                CHAT_ABUSE -> ChatAbuse
                FALSE_INFORMATION -> FalseInformation
                MISLEADING -> Misleading
                BAD_CONTENT -> BadContent
                else -> null
            }
        }
    }
}
