/*
 * Turns a JSON:API users resource into the domain UserEntity. Plain attributes are copied with
 * empty-string, false or enum fallbacks. HasOne relationships are resolved against the document
 * the resource was parsed from and mapped through their own getEntity. Links and meta are parsed
 * lazily through their adapters on first use. getEntity is the one way out of this class: every
 * viewer-specific value comes from meta, and when the server leaves a key out, the value falls
 * back to UserEntity's own constructor defaults.
 */
package ooo.just.data.entities

import moe.banana.jsonapi2.HasOne
import moe.banana.jsonapi2.JsonApi
import moe.banana.jsonapi2.Resource
import ooo.just.domain.common.Gender
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.career.Career

/**
 * The user resource: attributes are written on create and update, the media and place fields are
 * relationships, social links and video presentations come in links, and the viewer-dependent
 * values (online state, follow flags, mining coefficients) come in meta.
 */
@JsonApi(type = "users")
class UserData : Resource(), MappingData<UserEntity> {

    /**
     * These stay nullable as received. getEntity turns a null alias, fullName, displayName or
     * phone into an empty string, while email stays nullable.
     */
    var alias: String? = null
    var fullName: String? = null
    var displayName: String? = null
    var phone: String? = null
    var email: String? = null
    var isEmailConfirmed: Boolean = false

    /**
     * The confirmation code, sent only when a user is created by phone or e-mail.
     */
    var code: String? = null

    /**
     * A missing gender becomes Gender.NotSpecified in getEntity. birthdate and bio pass through
     * unchanged, null included.
     */
    var gender: Gender? = null
    var birthdate: String? = null
    var bio: String? = null

    /**
     * These are copied to the entity as they are, except the VK access token, which falls back to
     * the value in meta when this attribute is null.
     */
    var facebookIntegrationId: String? = null
    var facebookIntegrationAccessToken: String? = null
    var googleIntegrationId: String? = null
    var googleIntegrationAccessToken: String? = null
    var vkIntegrationId: String? = null
    var vkIntegrationAccessToken: String? = null

    var twigseAccount: String? = null
    var twigseAvatarUrl: String? = null
    var twigseFullName: String? = null

    /**
     * Each relationship is read with get(document), and the safe calls leave the entity field null
     * when the relationship is absent. cover feeds both coverUrl and the cover entity.
     */
    var cover: HasOne<MediaPhotoData>? = null
    var photo: HasOne<MediaPhotoData>? = null
    var country: HasOne<CountryData>? = null
    var city: HasOne<CityData>? = null
    var settings: HasOne<UserSettingsData>? = null
    var sportsmanProfile: HasOne<SportsmanProfileData>? = null
    var managerProfile: HasOne<SportClubManagerData>? = null
    var managerInvitation: HasOne<SportClubManagerInvitationData>? = null

    /**
     * One of the *_sportsman_careers resources, whichever discipline the user's career is in.
     */
    var career: HasOne<Resource>? = null

    /**
     * Reflective JSON serialization skips transient fields, so the lazy delegate is never read or
     * written as an attribute. The links object is parsed once, on first read, and stays null when
     * the resource has no links.
     */
    @delegate:Transient
    private val userLinks: UserLinks? by lazy { links?.get(UserLinks.Adapter()) }

    /**
     * Parsed once on first read, like userLinks; null when the resource carries no meta.
     */
    @delegate:Transient
    private val userMeta: UserMeta? by lazy { meta?.get(UserMeta.Adapter()) }

    /**
     * Meta and links fall back to empty instances, so every value read from them is null and takes
     * the fallback after ?:. Most flags default to false and counts to 0, but canMessageMe and
     * canAddMeToContacts default to true.
     */
    override fun getEntity(): UserEntity {
        val meta = userMeta ?: UserMeta()
        val links = userLinks ?: UserLinks()
        // Built only to borrow UserEntity's constructor defaults. For example, when meta has no
        // walkingFactor, the result gets defaults.walkingFactor, so the tournament product id,
        // step coefficients, factors and speed bounds keep one source of defaults.
        val defaults = UserEntity(id = id, alias = "", userDescription = "", avatarUrl = null)
        // career resolves to a plain Resource. It is mapped only when that resource implements
        // MappingData and its entity is a Career; otherwise the field is null.
        return UserEntity(
            id = id,
            alias = alias ?: "",
            bio = bio,
            birthdate = birthdate,
            displayName = displayName ?: "",
            email = email,
            fullName = fullName ?: "",
            gender = gender ?: Gender.NotSpecified,
            isEmailConfirmed = isEmailConfirmed,
            phone = phone ?: "",
            userDescription = meta.userDescription ?: "",
            coverUrl = cover?.get(document)?.url,
            avatarUrl = links.avatar,
            vkUrl = links.vk,
            facebookUrl = links.facebook,
            twitterUrl = links.twitter,
            battlenetUrl = links.battlenet,
            youtubeUrl = links.youtube,
            twitchUrl = links.twitch,
            instagramUrl = links.instagram,
            tiktokUrl = links.tiktok,
            skypeUrl = links.skype,
            discordUrl = links.discord,
            videoPresentationUrl = links.videoPresentation,
            videoPresentationUrl1 = links.videoPresentation1,
            videoPresentationUrl2 = links.videoPresentation2,
            videoPresentationUrl3 = links.videoPresentation3,
            videoPresentationUrl4 = links.videoPresentation4,
            videoPresentationUrl5 = links.videoPresentation5,
            distanceToTargetCity = meta.distanceToTargetCity,
            isSubscriptionActive = meta.isSubscriptionActive ?: false,
            hasExpiredSubscription = meta.hasExpiredSubscription ?: false,
            isBlocked = meta.isBlocked ?: false,
            isFollowed = meta.isFollowed ?: false,
            isFollowing = meta.isFollowing ?: false,
            isInFavorites = meta.isInFavorites ?: false,
            suitablePercent = meta.suitablePercent ?: 0,
            canMessageMe = meta.canMessageMe ?: true,
            canAddMeToContacts = meta.canAddMeToContacts ?: true,
            addedDate = meta.added ?: "",
            additionalIndex = meta.additionalIndex ?: 0,
            facebookIntegrationId = facebookIntegrationId,
            facebookIntegrationAccessToken = facebookIntegrationAccessToken,
            googleIntegrationId = googleIntegrationId,
            googleIntegrationAccessToken = googleIntegrationAccessToken,
            vkIntegrationId = vkIntegrationId,
            vkIntegrationAccessToken = vkIntegrationAccessToken ?: meta.vkIntegrationAccessToken,
            twigseAccount = twigseAccount,
            twigseAvatarUrl = twigseAvatarUrl,
            twigseFullName = twigseFullName,
            isOnline = meta.isOnline ?: false,
            lastOnlineDatetime = meta.lastOnlineDatetime,
            lastOnlineStatus = meta.lastOnlineStatus,
            isVerified = meta.isVerified ?: false,
            tournamentsFreeSlotsCount = meta.tournamentsFreeSlotsCount ?: 0,
            tournamentsProductId = meta.tournamentsProductId ?: defaults.tournamentsProductId,
            walkingStepCoefficient = meta.walkingStepCoefficient ?: defaults.walkingStepCoefficient,
            runningStepCoefficient = meta.runningStepCoefficient ?: defaults.runningStepCoefficient,
            cyclingStepCoefficient = meta.cyclingStepCoefficient ?: defaults.cyclingStepCoefficient,
            walkingFactor = meta.walkingFactor ?: defaults.walkingFactor,
            runningFactor = meta.runningFactor ?: defaults.runningFactor,
            switchWalkingSpeedBound = meta.switchWalkingSpeedBound ?: defaults.switchWalkingSpeedBound,
            switchRunningSpeedBound = meta.switchRunningSpeedBound ?: defaults.switchRunningSpeedBound,
            userSettings = settings?.get(document)?.entity,
            country = country?.get(document)?.entity,
            city = city?.get(document)?.entity,
            cover = cover?.get(document)?.entity,
            photo = photo?.get(document)?.entity,
            sportsmanProfile = sportsmanProfile?.get(document)?.entity,
            managerProfile = managerProfile?.get(document)?.entity,
            managerInvitation = managerInvitation?.get(document)?.entity,
            career = (career?.get(document) as? MappingData<*>)?.entity as? Career
        )
    }
}
