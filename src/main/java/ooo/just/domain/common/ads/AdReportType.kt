/*
 * Lists the reasons an ad can be reported. Each reason is tied to one lowercase string, used both
 * as its Moshi JSON name and by toString, so both give the same text.
 */
package ooo.just.domain.common.ads

import com.squareup.moshi.Json

enum class AdReportType {
    // Оскорбление
    @Json(name = CHAT_ABUSE)
    ChatAbuse,

    // Ложная информация
    @Json(name = FALSE_INFORMATION)
    FalseInformation,

    // Вводит в заблуждение
    @Json(name = MISLEADING)
    Misleading,

    // Плохой контент
    @Json(name = BAD_CONTENT)
    BadContent;

    override fun toString(): String = when (this) {
        ChatAbuse -> CHAT_ABUSE
        FalseInformation -> FALSE_INFORMATION
        Misleading -> MISLEADING
        BadContent -> BAD_CONTENT
    }

    companion object {
        private const val CHAT_ABUSE = "chat_abuse"
        private const val FALSE_INFORMATION = "false_information"
        private const val MISLEADING = "misleading"
        private const val BAD_CONTENT = "bad_content"
    }
}
