/*
 * Carries a user profile between the domain layer and Android components, converting both ways
 * between this Parcelable model and UserEntity. Parcelize writes the primary constructor's fields
 * into a Parcel and reads them back. The secondary constructor builds the model from a UserEntity,
 * and getEntity rebuilds a UserEntity from it. Nested values such as settings, location, photos
 * and profiles are converted only when non-null: through their own entity-taking constructors one
 * way and their entity property the other. The career field is the one polymorphic value. Both
 * directions pick a concrete class with a type switch, so the two switches must list the same
 * pairs for a career to round-trip.
 */
package ooo.just.common.entities

import android.os.Parcelable
import kotlin.NoWhenBranchMatchedException
import kotlinx.parcelize.Parcelize
import ooo.just.common.entities.career.BasketballSportsmanCareer
import ooo.just.common.entities.career.BladeAndSoulCareer
import ooo.just.common.entities.career.CareerParcelable
import ooo.just.common.entities.career.CsgoCareer
import ooo.just.common.entities.career.Dota2Career
import ooo.just.common.entities.career.FitnessSportsmanCareer
import ooo.just.common.entities.career.FootballSportsmanCareer
import ooo.just.common.entities.career.IceHockeySportsmanCareer
import ooo.just.common.entities.career.LeagueOfLegendsCareer
import ooo.just.common.entities.career.Lineage2Career
import ooo.just.common.entities.career.OverwatchCareer
import ooo.just.common.entities.career.RevelationCareer
import ooo.just.common.entities.career.RugbySportsmanCareer
import ooo.just.common.entities.career.SoccerSportsmanCareer
import ooo.just.common.entities.career.UnsupportedDisciplineCareer
import ooo.just.common.entities.career.ValorantCareer
import ooo.just.common.entities.career.VolleyballSportsmanCareer
import ooo.just.common.entities.career.WowCareer
import ooo.just.domain.common.Gender
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.career.BasketballCareerEntity
import ooo.just.domain.entities.career.BladeAndSoulCareerEntity
import ooo.just.domain.entities.career.CsgoCareerEntity
import ooo.just.domain.entities.career.Dota2CareerEntity
import ooo.just.domain.entities.career.FitnessCareerEntity
import ooo.just.domain.entities.career.FootballCareerEntity
import ooo.just.domain.entities.career.IceHockeyCareerEntity
import ooo.just.domain.entities.career.LeagueOfLegendsCareerEntity
import ooo.just.domain.entities.career.Lineage2CareerEntity
import ooo.just.domain.entities.career.OverwatchCareerEntity
import ooo.just.domain.entities.career.RevelationCareerEntity
import ooo.just.domain.entities.career.RugbyCareerEntity
import ooo.just.domain.entities.career.SoccerCareerEntity
import ooo.just.domain.entities.career.UnsupportedDisciplineCareerEntity
import ooo.just.domain.entities.career.ValorantCareerEntity
import ooo.just.domain.entities.career.VolleyballCareerEntity
import ooo.just.domain.entities.career.WowCareerEntity

/**
 * Parcelize generates the Parcel write and read code from the primary constructor's properties
 * alone. Every one of them must therefore be a type Parcelize can write, including the nested
 * City, Country, MediaPhoto, profile and career objects. The defaults on the trailing parameters,
 * such as zero free tournament slots and the product id, only fill in when the model is built in
 * code without them. A model restored from a Parcel gets the values that were written. As a data
 * class, equals, hashCode, copy and toString cover all these properties, access tokens included.
 */
@Parcelize
data class User constructor(
    val id: String,
    val alias: String,
    val bio: String?,
    val birthdate: String?,
    val displayName: String,
    val email: String?,
    val fullName: String,
    val gender: Gender?,
    val isEmailConfirmed: Boolean,
    val facebookIntegrationId: String?,
    val facebookIntegrationAccessToken: String?,
    val googleIntegrationId: String?,
    val googleIntegrationAccessToken: String?,
    val vkIntegrationId: String?,
    val vkIntegrationAccessToken: String?,
    val phone: String,
    val userDescription: String,
    val coverUrl: String?,
    val avatarUrl: String?,
    val youtubeUrl: String?,
    val twitchUrl: String?,
    val instagramUrl: String?,
    val tiktokUrl: String?,
    val skypeUrl: String?,
    val discordUrl: String?,
    val videoPresentationUrl: String?,
    val isSubscriptionActive: Boolean,
    val isBlocked: Boolean,
    val isFollowed: Boolean,
    val isFollowing: Boolean,
    val isInFavorites: Boolean,
    val suitablePercent: Int,
    val canMessageMe: Boolean,
    val canAddMeToContacts: Boolean,
    val addedDate: String,
    val additionalIndex: Int,
    val isOnline: Boolean,
    val isVerified: Boolean,
    val tournamentsFreeSlotsCount: Int = 0,
    val tournamentsProductId: String = "tournament",
    val userSettings: UserSettings? = null,
    val city: City? = null,
    val country: Country? = null,
    val cover: MediaPhoto? = null,
    val photo: MediaPhoto? = null,
    val sportsmanProfile: SportsmanProfile? = null,
    val managerProfile: SportClubManager? = null,
    val managerInvitation: SportClubManagerInvitation? = null,
    val career: CareerParcelable? = null
) : Parcelable, Mapping<UserEntity> {

    // Built anew on every access; fields the domain entity has but this model lacks keep their defaults
    override fun getEntity(): UserEntity =
        UserEntity(
            id = id,
            alias = alias,
            bio = bio,
            birthdate = birthdate,
            displayName = displayName,
            email = email,
            fullName = fullName,
            gender = gender ?: Gender.NotSpecified,
            isEmailConfirmed = isEmailConfirmed,
            phone = phone,
            userDescription = userDescription,
            coverUrl = coverUrl,
            avatarUrl = avatarUrl,
            youtubeUrl = youtubeUrl,
            twitchUrl = twitchUrl,
            instagramUrl = instagramUrl,
            tiktokUrl = tiktokUrl,
            skypeUrl = skypeUrl,
            discordUrl = discordUrl,
            videoPresentationUrl = videoPresentationUrl,
            isSubscriptionActive = isSubscriptionActive,
            isBlocked = isBlocked,
            isFollowed = isFollowed,
            isFollowing = isFollowing,
            isInFavorites = isInFavorites,
            suitablePercent = suitablePercent,
            canMessageMe = canMessageMe,
            canAddMeToContacts = canAddMeToContacts,
            addedDate = addedDate,
            additionalIndex = additionalIndex,
            facebookIntegrationId = facebookIntegrationId,
            facebookIntegrationAccessToken = facebookIntegrationAccessToken,
            googleIntegrationId = googleIntegrationId,
            googleIntegrationAccessToken = googleIntegrationAccessToken,
            vkIntegrationId = vkIntegrationId,
            vkIntegrationAccessToken = vkIntegrationAccessToken,
            isOnline = isOnline,
            isVerified = isVerified,
            tournamentsFreeSlotsCount = tournamentsFreeSlotsCount,
            tournamentsProductId = tournamentsProductId,
            userSettings = userSettings?.entity,
            country = country?.entity,
            city = city?.entity,
            cover = cover?.entity,
            photo = photo?.entity,
            sportsmanProfile = sportsmanProfile?.entity,
            managerProfile = managerProfile?.entity,
            managerInvitation = managerInvitation?.entity,
            career = when (career) {
                is BasketballSportsmanCareer -> career.entity
                is FitnessSportsmanCareer -> career.entity
                is FootballSportsmanCareer -> career.entity
                is IceHockeySportsmanCareer -> career.entity
                is RugbySportsmanCareer -> career.entity
                is SoccerSportsmanCareer -> career.entity
                is VolleyballSportsmanCareer -> career.entity
                is Dota2Career -> career.entity
                is CsgoCareer -> career.entity
                is LeagueOfLegendsCareer -> career.entity
                is OverwatchCareer -> career.entity
                is ValorantCareer -> career.entity
                is WowCareer -> career.entity
                is Lineage2Career -> career.entity
                is BladeAndSoulCareer -> career.entity
                is RevelationCareer -> career.entity
                is UnsupportedDisciplineCareer -> career.entity
                else -> null
            }
        )

    // Builds the model from a domain UserEntity by copying scalar fields straight across and
    // wrapping each non-null nested entity in its matching model class. Null nested values stay
    // null. Gender is copied as it is here, while getEntity turns a null gender into
    // Gender.NotSpecified. A User created with null gender and mapped to an entity and back
    // therefore returns with Gender.NotSpecified rather than null. The career entity, when
    // present, is wrapped by the type switch below, and a missing career stays null without
    // entering the switch.
    constructor(entity: UserEntity) : this(
        id = entity.id,
        alias = entity.alias,
        bio = entity.bio,
        birthdate = entity.birthdate,
        displayName = entity.displayName,
        email = entity.email,
        fullName = entity.fullName,
        gender = entity.gender,
        isEmailConfirmed = entity.isEmailConfirmed,
        phone = entity.phone,
        userDescription = entity.userDescription,
        coverUrl = entity.coverUrl,
        avatarUrl = entity.avatarUrl,
        youtubeUrl = entity.youtubeUrl,
        twitchUrl = entity.twitchUrl,
        instagramUrl = entity.instagramUrl,
        tiktokUrl = entity.tiktokUrl,
        skypeUrl = entity.skypeUrl,
        discordUrl = entity.discordUrl,
        videoPresentationUrl = entity.videoPresentationUrl,
        isSubscriptionActive = entity.isSubscriptionActive,
        isBlocked = entity.isBlocked,
        isFollowed = entity.isFollowed,
        isFollowing = entity.isFollowing,
        isInFavorites = entity.isInFavorites,
        suitablePercent = entity.suitablePercent,
        canMessageMe = entity.canMessageMe,
        canAddMeToContacts = entity.canAddMeToContacts,
        addedDate = entity.addedDate,
        additionalIndex = entity.additionalIndex,
        facebookIntegrationId = entity.facebookIntegrationId,
        facebookIntegrationAccessToken = entity.facebookIntegrationAccessToken,
        googleIntegrationId = entity.googleIntegrationId,
        googleIntegrationAccessToken = entity.googleIntegrationAccessToken,
        vkIntegrationId = entity.vkIntegrationId,
        vkIntegrationAccessToken = entity.vkIntegrationAccessToken,
        isOnline = entity.isOnline,
        isVerified = entity.isVerified,
        tournamentsFreeSlotsCount = entity.tournamentsFreeSlotsCount,
        tournamentsProductId = entity.tournamentsProductId,
        userSettings = entity.userSettings?.let { UserSettings(it) },
        country = entity.country?.let { Country(it) },
        city = entity.city?.let { City(it) },
        cover = entity.cover?.let { MediaPhoto(it) },
        photo = entity.photo?.let { MediaPhoto(it) },
        sportsmanProfile = entity.sportsmanProfile?.let { SportsmanProfile(it) },
        managerProfile = entity.managerProfile?.let { SportClubManager(it) },
        managerInvitation = entity.managerInvitation?.let { SportClubManagerInvitation(it) },
        career = entity.career?.let {
            // Each is check runs top to bottom and the first matching branch wins. For example, a
            // Dota2CareerEntity becomes a Dota2Career, whose entity property getEntity later reads
            // in its own matching branch. A career entity of any type not listed here reaches the
            // else branch and throws NoWhenBranchMatchedException, which fails the whole User
            // construction. By contrast, getEntity maps an unlisted model career to null without
            // failing. A new discipline therefore needs a branch added in both switches to survive
            // conversion in either direction.
            when (it) {
                is BasketballCareerEntity -> BasketballSportsmanCareer(it)
                is FitnessCareerEntity -> FitnessSportsmanCareer(it)
                is FootballCareerEntity -> FootballSportsmanCareer(it)
                is IceHockeyCareerEntity -> IceHockeySportsmanCareer(it)
                is RugbyCareerEntity -> RugbySportsmanCareer(it)
                is SoccerCareerEntity -> SoccerSportsmanCareer(it)
                is VolleyballCareerEntity -> VolleyballSportsmanCareer(it)
                is Dota2CareerEntity -> Dota2Career(it)
                is CsgoCareerEntity -> CsgoCareer(it)
                is LeagueOfLegendsCareerEntity -> LeagueOfLegendsCareer(it)
                is OverwatchCareerEntity -> OverwatchCareer(it)
                is ValorantCareerEntity -> ValorantCareer(it)
                is WowCareerEntity -> WowCareer(it)
                is Lineage2CareerEntity -> Lineage2Career(it)
                is BladeAndSoulCareerEntity -> BladeAndSoulCareer(it)
                is RevelationCareerEntity -> RevelationCareer(it)
                is UnsupportedDisciplineCareerEntity -> UnsupportedDisciplineCareer(it)
                else -> throw NoWhenBranchMatchedException()
            }
        }
    )
}
