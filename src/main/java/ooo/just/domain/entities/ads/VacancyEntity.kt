/*
 * Holds one vacancy advertisement as an immutable domain value, exposing its expiration date and
 * published flag through AdsEntity.
 */
package ooo.just.domain.entities.ads

import ooo.just.domain.common.ExperienceLevel
import ooo.just.domain.common.Gender
import ooo.just.domain.common.ads.AdTariffs
import ooo.just.domain.common.ads.AdType
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.SportClubEntity

/**
 * Being a data class, equality and copy compare every constructor field; level, salaryAmount,
 * country, city and publisherSportClub default to null, so callers may omit them.
 */
data class VacancyEntity (
    val id: String,
    val adType: AdType,
    val ageMax: Int,
    val ageMin: Int,
    override val expirationDate: String,
    val gender: Gender,
    val isForDisabledPeople: Boolean,
    val isDummy: Boolean,
    val isPaid: Boolean,
    override val isPublished: Boolean,
    val level: ExperienceLevel? = null,
    val publicationDate: String,
    val salaryAmount: Int? = null,
    val tariff: AdTariffs,
    val text: String,
    val title: String,
    val isRespondedByMe: Boolean,
    val country: CountryEntity? = null,
    val city: CityEntity? = null,
    val publisherSportClub: SportClubEntity? = null
) : AdsEntity
