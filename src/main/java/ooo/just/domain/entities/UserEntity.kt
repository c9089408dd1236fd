/*
 * Holds one user's profile as a Kotlin data class that implements Entity: identity, contact
 * details, social and video links, integration ids and tokens, relationship flags, subscription
 * and online status, activity coefficients, and nested settings, location, media, sportsman,
 * manager and career objects. Only id, alias, userDescription and avatarUrl must be passed; every
 * other property has a default, so callers name just the fields they have. The discipline getter
 * is computed on each read from the nested profiles rather than stored, and is null when neither
 * profile gives one.
 */
package ooo.just.domain.entities

import ooo.just.domain.common.Gender
import ooo.just.domain.entities.career.Career

/**
 * As a data class, equals, hashCode, toString and copy use every constructor property, the two var
 * fields included, so two users with the same id but different flags are not equal. Reassigning
 * twigseAvatarUrl or twigseFullName changes an instance in place and can alter its hash, while
 * copy(isFollowed = true) instead yields a new object. The discipline getter is declared in the
 * body, so it takes no part in equality or copy.
 */
data class UserEntity(
    val id: String,
    val alias: String,
    val bio: String? = null,
    val birthdate: String? = null,
    val displayName: String = "",
    val email: String? = null,
    val fullName: String = "",
    val gender: Gender = Gender.NotSpecified,
    val isEmailConfirmed: Boolean = false,
    val phone: String = "",
    val userDescription: String,

    val coverUrl: String? = null,
    val avatarUrl: String?,

    val vkUrl: String? = null,
    val facebookUrl: String? = null,
    val twitterUrl: String? = null,
    val battlenetUrl: String? = null,
    val youtubeUrl: String? = null,
    val twitchUrl: String? = null,
    val instagramUrl: String? = null,
    val tiktokUrl: String? = null,
    val skypeUrl: String? = null,
    val discordUrl: String? = null,

    val videoPresentationUrl: String? = null,
    val videoPresentationUrl1: String? = null,
    val videoPresentationUrl2: String? = null,
    val videoPresentationUrl3: String? = null,
    val videoPresentationUrl4: String? = null,
    val videoPresentationUrl5: String? = null,

    val distanceToTargetCity: Int? = null,
    val isSubscriptionActive: Boolean = false,
    val hasExpiredSubscription: Boolean = false,
    val isBlocked: Boolean = false,
    val isFollowed: Boolean = false,
    val isFollowing: Boolean = false,
    val isInFavorites: Boolean = false,

    val suitablePercent: Int = 0,
    val canMessageMe: Boolean = true,
    val canAddMeToContacts: Boolean = true,
    val addedDate: String = "",
    val additionalIndex: Int = 0,

    val facebookIntegrationId: String? = null,
    val facebookIntegrationAccessToken: String? = null,

    val googleIntegrationId: String? = null,
    val googleIntegrationAccessToken: String? = null,

    val vkIntegrationId: String? = null,
    val vkIntegrationAccessToken: String? = null,

    val twigseAccount: String? = null,
    var twigseAvatarUrl: String? = null,
    var twigseFullName: String? = null,

    val isOnline: Boolean = false,
    val lastOnlineDatetime: String? = null,
    val lastOnlineStatus: String? = null,
    val isVerified: Boolean = false,
    val tournamentsFreeSlotsCount: Int = 0,
    val tournamentsProductId: String = "tournament",

    val walkingStepCoefficient: Float = 0.01f,

    val runningStepCoefficient: Float = 0.01f,

    val cyclingStepCoefficient: Float = 0.01f,

    val walkingFactor: Float = 0.01f,
    val runningFactor: Float = 0.01f,
    val switchWalkingSpeedBound: Float = 6f,
    val switchRunningSpeedBound: Float = 9f,

    val userSettings: UserSettingsEntity? = null,
    val country: CountryEntity? = null,
    val city: CityEntity? = null,
    val cover: MediaPhotoEntity? = null,
    val photo: MediaPhotoEntity? = null,
    val sportsmanProfile: SportsmanProfileEntity? = null,
    val managerProfile: SportClubManagerEntity? = null,
    val managerInvitation: SportClubManagerInvitationEntity? = null,
    val career: Career? = null,
) : Entity {
    // Sportsman's own discipline first, otherwise the discipline of the managed sport club
    val discipline: JustDisciplineEntity? get() = sportsmanProfile?.discipline ?: managerProfile?.sportClub?.discipline
}
