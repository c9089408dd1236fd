/*
 * Holds a sports club for the database layer and converts it to and from the domain
 * SportClubEntity. The secondary constructor fills every field from a domain object, and getEntity
 * builds a new domain object from the stored fields. Together they let a club make a round trip
 * with every field kept. Any field added to the club has to be added in the primary constructor,
 * the secondary constructor and getEntity, or it is dropped on conversion.
 */
package ooo.just.data.entities.database

import ooo.just.data.entities.MappingData
import ooo.just.domain.common.OrganizationType
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.LeagueEntity
import ooo.just.domain.entities.MediaPhotoEntity
import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.entities.SportClubSettingsEntity

/**
 * Counts default to 0, the social and web URLs and the media fields default to null, and
 * isVerified defaults to false. adsCount and adsFreeSlotsCount have no default, so every direct
 * construction must supply them.
 */
data class ClubDBEntity(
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
) : MappingData<SportClubEntity> {

    /**
     * Arguments are passed by position, so their order must match the primary constructor exactly.
     * Many neighbouring parameters share a type, such as the eight String? URLs and the Int
     * counts. A swap, for example vkUrl with facebookUrl, would still compile but store values in
     * the wrong fields. No defaults apply here, because each value is taken from the domain
     * entity.
     */
    constructor(
        entity: SportClubEntity
    ) : this(
        entity.id,
        entity.name,
        entity.coverUrl,
        entity.avatarUrl,
        entity.organizationType,
        entity.isWorkingWithDisabledPeople,
        entity.vkUrl,
        entity.facebookUrl,
        entity.twitterUrl,
        entity.youtubeUrl,
        entity.twitchUrl,
        entity.instagramUrl,
        entity.discordUrl,
        entity.webUrl,
        entity.alias,
        entity.description,
        entity.country,
        entity.city,
        entity.sportsmenNumber,
        entity.subscribersNumber,
        entity.isCandidate,
        entity.isMember,
        entity.isProfessional,
        entity.candidatesCount,
        entity.candidateRequestId,
        entity.cover,
        entity.logo,
        entity.settings,
        entity.league,
        entity.discipline,
        entity.isVerified,
        entity.adsCount,
        entity.adsFreeSlotsCount,
        entity.productId
    )

    /**
     * Uses named arguments, so the order of these lines does not have to match the parameter order
     * of SportClubEntity.
     */
    override fun getEntity(): SportClubEntity {
        return SportClubEntity(
            id = id,
            name = name,
            coverUrl = coverUrl,
            avatarUrl = avatarUrl,
            organizationType = organizationType,
            isWorkingWithDisabledPeople = isWorkingWithDisabledPeople,
            vkUrl = vkUrl,
            facebookUrl = facebookUrl,
            twitterUrl = twitterUrl,
            youtubeUrl = youtubeUrl,
            twitchUrl = twitchUrl,
            instagramUrl = instagramUrl,
            discordUrl = discordUrl,
            webUrl = webUrl,
            alias = alias,
            description = description,
            country = country,
            city = city,
            sportsmenNumber = sportsmenNumber,
            subscribersNumber = subscribersNumber,
            isCandidate = isCandidate,
            isMember = isMember,
            isProfessional = isProfessional,
            candidatesCount = candidatesCount,
            candidateRequestId = candidateRequestId,
            cover = cover,
            logo = logo,
            settings = settings,
            league = league,
            discipline = discipline,
            isVerified = isVerified,
            adsCount = adsCount,
            adsFreeSlotsCount = adsFreeSlotsCount,
            productId = productId
        )
    }
}
