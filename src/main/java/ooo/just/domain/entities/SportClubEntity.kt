/*
 * Holds one sport club's data as an immutable domain value: identity, images, social links,
 * location, membership flags, counters, related settings, league and discipline, and ad slot
 * counts. Because it is a data class, equality and copy() are generated from every constructor
 * property.
 */
package ooo.just.domain.entities

import ooo.just.domain.common.OrganizationType

/**
 * Defaulted parameters sit before required ones such as alias, so any call that leaves out a
 * social link or counter must pass the later arguments by name.
 */
data class SportClubEntity(
    val id: String,
    val name: String,
    val coverUrl: String?,
    val avatarUrl: String?,
    val organizationType: OrganizationType,
    val isWorkingWithDisabledPeople: Boolean,

    val vkUrl: String? = null,
    val facebookUrl: String? = null,
    val twitterUrl: String? = null,
    val youtubeUrl: String? = null,
    val twitchUrl: String? = null,
    val instagramUrl: String? = null,
    val discordUrl: String? = null,
    val webUrl: String? = null,

    val alias: String,
    val description: String?,
    val country: CountryEntity?,
    val city: CityEntity?,

    val sportsmenNumber: Int = 0,
    val subscribersNumber: Int = 0,

    val isCandidate: Boolean,
    val isMember: Boolean,
    val isProfessional: Boolean,

    val candidatesCount: Int = 0,
    val candidateRequestId: String? = null,

    val cover: MediaPhotoEntity? = null,
    val logo: MediaPhotoEntity? = null,
    val settings: SportClubSettingsEntity?,
    val league: LeagueEntity?,
    val discipline: JustDisciplineEntity?,

    val isVerified: Boolean = false,

    val adsCount: Int,
    val adsFreeSlotsCount: Int,

    val productId: String? = null,
) : Entity
