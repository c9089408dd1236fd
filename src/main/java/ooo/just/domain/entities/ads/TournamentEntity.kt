/*
 * Holds one tournament ad as an immutable value that implements AdsEntity, so it supplies
 * expirationDate and isPublished. Dates and times stay as raw strings, while country, city,
 * discipline and publisher are optional references that default to null.
 */
package ooo.just.domain.entities.ads

import ooo.just.domain.common.ExperienceLevel
import ooo.just.domain.common.ads.AdTariffs
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.UserEntity

/**
 * Being a data class, equals, hashCode and copy cover every constructor parameter. The computed
 * justDiscipline sits outside the constructor, so it plays no part in equality.
 */
data class TournamentEntity(
    val id: String,
    val ageMin: Int,
    override val expirationDate: String,
    val isForDisabledPeople: Boolean,
    val isDummy: Boolean,
    val isOnline: Boolean,
    val isPaid: Boolean,
    override val isPublished: Boolean,
    val prize: String? = null,
    val publicationDate: String,
    val level: ExperienceLevel? = null,
    val tariff: AdTariffs,
    val teamPlayersCount: Int,
    val startDateTime: String?,
    val endDateTime: String?,
    val text: String,
    val title: String,
    val isRespondedByMe: Boolean,
    val publisherDescription: String,
    val country: CountryEntity? = null,
    val city: CityEntity? = null,
    val discipline: JustDisciplineEntity? = null,
    val publisher: UserEntity? = null
) : AdsEntity {

    // Falls back to the publisher's discipline when the tournament has none of its own.
    val justDiscipline: JustDisciplineEntity?
        get() = discipline ?: publisher?.discipline
}
