/*
 * Kinds of ad, vacancy or advertisement, each serialized by Moshi and rendered by toString as the
 * same lowercase string, such as "vacancy".
 */
package ooo.just.domain.common.ads

import com.squareup.moshi.Json

enum class AdType {
    // Вакансия
    @Json(name = VACANCY)
    Vacancy,

    // Реклама
    @Json(name = ADVERTISEMENT)
    Advertisement;


    override fun toString(): String = when (this) {
        Vacancy -> VACANCY
        Advertisement -> ADVERTISEMENT
    }

    companion object {
        private const val VACANCY = "vacancy"
        private const val ADVERTISEMENT = "advertisement"
    }
}
