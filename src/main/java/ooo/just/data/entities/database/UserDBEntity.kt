/*
 * Stores a user as a flat record and converts it back into the domain UserEntity. The secondary
 * constructor copies the domain fields one to one and spreads the single polymorphic career across
 * one nullable slot per concrete discipline type using safe casts. getEntity reverses this: the
 * private career property folds those slots back into one value, and a missing gender gets a
 * default. A record built from a UserEntity gives back the same career object through getEntity,
 * as long as that career is an instance of one of the listed discipline types. A null career, or
 * any other Career subtype, leaves every slot empty and comes back as null.
 */
package ooo.just.data.entities.database

import ooo.just.data.entities.MappingData
import ooo.just.domain.common.Gender
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.MediaPhotoEntity
import ooo.just.domain.entities.SportClubManagerEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.UserSettingsEntity
import ooo.just.domain.entities.career.BasketballCareerEntity
import ooo.just.domain.entities.career.BladeAndSoulCareerEntity
import ooo.just.domain.entities.career.Career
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
 * Holds the profile fields as they are, plus seventeen nullable career fields, one per concrete
 * discipline type, in place of one abstract Career reference. Gender is nullable here, but
 * getEntity never passes null on for it. Data-class equality compares every field, including all
 * seventeen career slots.
 */
data class UserDBEntity(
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
    val twigseAccount: String?,
    val twigseAvatarUrl: String?,
    val twigseFullName: String?,
    val vkIntegrationId: String?,
    val vkIntegrationAccessToken: String?,
    val phone: String,
    val userDescription: String,
    val coverUrl: String?,
    val avatarUrl: String?,
    val vkUrl: String?,
    val facebookUrl: String?,
    val twitterUrl: String?,
    val battlenetUrl: String?,
    val youtubeUrl: String?,
    val twitchUrl: String?,
    val instagramUrl: String?,
    val tiktokUrl: String?,
    val skypeUrl: String?,
    val discordUrl: String?,
    val videoPresentationUrl: String?,
    val videoPresentationUrl1: String?,
    val videoPresentationUrl2: String?,
    val videoPresentationUrl3: String?,
    val videoPresentationUrl4: String?,
    val videoPresentationUrl5: String?,
    val distanceToTargetCity: Int?,
    val isBlocked: Boolean,
    val isFollowed: Boolean,
    val isFollowing: Boolean,
    val isInFavorites: Boolean,
    val isOnline: Boolean,
    val lastOnlineDatetime: String?,
    val lastOnlineStatus: String?,
    val suitablePercent: Int,
    val canMessageMe: Boolean,
    val canAddMeToContacts: Boolean,
    val addedDate: String,
    val additionalIndex: Int,
    val isVerified: Boolean,
    val userSettings: UserSettingsEntity?,
    val city: CityEntity?,
    val country: CountryEntity?,
    val cover: MediaPhotoEntity?,
    val photo: MediaPhotoEntity?,
    val sportsmanProfile: SportsmanProfileEntity?,
    val managerProfile: SportClubManagerEntity?,
    val basketballCareer: BasketballCareerEntity?,
    val fitnessCareer: FitnessCareerEntity?,
    val footballCareer: FootballCareerEntity?,
    val iceHockeyCareer: IceHockeyCareerEntity?,
    val rugbyCareer: RugbyCareerEntity?,
    val soccerCareer: SoccerCareerEntity?,
    val volleyballCareer: VolleyballCareerEntity?,
    val dota2Career: Dota2CareerEntity?,
    val csgoCareer: CsgoCareerEntity?,
    val lolCareer: LeagueOfLegendsCareerEntity?,
    val overwatchCareer: OverwatchCareerEntity?,
    val valorantCareer: ValorantCareerEntity?,
    val wowCareer: WowCareerEntity?,
    val lineage2Career: Lineage2CareerEntity?,
    val bladeAndSoulCareer: BladeAndSoulCareerEntity?,
    val revelationOnlineCareer: RevelationCareerEntity?,
    val unsupportedDisciplineCareer: UnsupportedDisciplineCareerEntity?
) : MappingData<UserEntity> {

    // Arguments are positional, so their order must match the primary constructor exactly.
    // Swapping two neighbours of the same type still compiles but stores values in the wrong
    // fields, for example the id and alias strings or two of the Boolean flags. Each `as?` puts
    // the career into a slot only when it is an instance of that slot's type and gives null
    // otherwise. For example, a FootballCareerEntity fills footballCareer and leaves a slot null
    // wherever it is not an instance of that slot's type. A null career makes every cast null.
    constructor(entity: UserEntity) : this(
        entity.id,
        entity.alias,
        entity.bio,
        entity.birthdate,
        entity.displayName,
        entity.email,
        entity.fullName,
        entity.gender,
        entity.isEmailConfirmed,
        entity.facebookIntegrationId,
        entity.facebookIntegrationAccessToken,
        entity.googleIntegrationId,
        entity.googleIntegrationAccessToken,
        entity.twigseAccount,
        entity.twigseAvatarUrl,
        entity.twigseFullName,
        entity.vkIntegrationId,
        entity.vkIntegrationAccessToken,
        entity.phone,
        entity.userDescription,
        entity.coverUrl,
        entity.avatarUrl,
        entity.vkUrl,
        entity.facebookUrl,
        entity.twitterUrl,
        entity.battlenetUrl,
        entity.youtubeUrl,
        entity.twitchUrl,
        entity.instagramUrl,
        entity.tiktokUrl,
        entity.skypeUrl,
        entity.discordUrl,
        entity.videoPresentationUrl,
        entity.videoPresentationUrl1,
        entity.videoPresentationUrl2,
        entity.videoPresentationUrl3,
        entity.videoPresentationUrl4,
        entity.videoPresentationUrl5,
        entity.distanceToTargetCity,
        entity.isBlocked,
        entity.isFollowed,
        entity.isFollowing,
        entity.isInFavorites,
        entity.isOnline,
        entity.lastOnlineDatetime,
        entity.lastOnlineStatus,
        entity.suitablePercent,
        entity.canMessageMe,
        entity.canAddMeToContacts,
        entity.addedDate,
        entity.additionalIndex,
        entity.isVerified,
        entity.userSettings,
        entity.city,
        entity.country,
        entity.cover,
        entity.photo,
        entity.sportsmanProfile,
        entity.managerProfile,
        entity.career as? BasketballCareerEntity,
        entity.career as? FitnessCareerEntity,
        entity.career as? FootballCareerEntity,
        entity.career as? IceHockeyCareerEntity,
        entity.career as? RugbyCareerEntity,
        entity.career as? SoccerCareerEntity,
        entity.career as? VolleyballCareerEntity,
        entity.career as? Dota2CareerEntity,
        entity.career as? CsgoCareerEntity,
        entity.career as? LeagueOfLegendsCareerEntity,
        entity.career as? OverwatchCareerEntity,
        entity.career as? ValorantCareerEntity,
        entity.career as? WowCareerEntity,
        entity.career as? Lineage2CareerEntity,
        entity.career as? BladeAndSoulCareerEntity,
        entity.career as? RevelationCareerEntity,
        entity.career as? UnsupportedDisciplineCareerEntity
    )

    // Builds a new UserEntity from the stored fields and returns it. Career is read through the
    // derived property, so which career appears depends on the priority order of that property's
    // branches.
    override fun getEntity(): UserEntity {
        // Named arguments make the order here irrelevant, unlike the secondary constructor. A null
        // gender becomes Gender.NotSpecified, so a record saved with no gender and read back
        // yields NotSpecified rather than null.
        return UserEntity(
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
            vkUrl = vkUrl,
            facebookUrl = facebookUrl,
            twitterUrl = twitterUrl,
            battlenetUrl = battlenetUrl,
            youtubeUrl = youtubeUrl,
            twitchUrl = twitchUrl,
            instagramUrl = instagramUrl,
            tiktokUrl = tiktokUrl,
            skypeUrl = skypeUrl,
            discordUrl = discordUrl,
            videoPresentationUrl = videoPresentationUrl,
            videoPresentationUrl1 = videoPresentationUrl1,
            videoPresentationUrl2 = videoPresentationUrl2,
            videoPresentationUrl3 = videoPresentationUrl3,
            videoPresentationUrl4 = videoPresentationUrl4,
            videoPresentationUrl5 = videoPresentationUrl5,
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
            twigseAccount = twigseAccount,
            twigseAvatarUrl = twigseAvatarUrl,
            twigseFullName = twigseFullName,
            isOnline = isOnline,
            lastOnlineDatetime = lastOnlineDatetime,
            lastOnlineStatus = lastOnlineStatus,
            isVerified = isVerified,
            userSettings = userSettings,
            country = country,
            city = city,
            cover = cover,
            photo = photo,
            sportsmanProfile = sportsmanProfile,
            managerProfile = managerProfile,
            career = career
        )
    }

    // First non-null discipline career
    private val career: Career?
        get() = when {
            // Branches are tested top to bottom and the first non-null slot wins. For a record
            // built by the secondary constructor, every non-null slot holds the same career
            // object, so the result is the same whichever branch matches. The order only decides
            // the outcome when a record is created through the primary constructor with different
            // careers in several slots. For example, if both basketballCareer and wowCareer are
            // set, this returns the basketball one.
            basketballCareer != null -> basketballCareer

            fitnessCareer != null -> fitnessCareer

            footballCareer != null -> footballCareer

            iceHockeyCareer != null -> iceHockeyCareer

            rugbyCareer != null -> rugbyCareer

            // The team-sport slots are checked before any of the esports slots, so a record
            // holding both kinds returns the team-sport career.
            soccerCareer != null -> soccerCareer

            volleyballCareer != null -> volleyballCareer

            // The esports slots are tested in a different order from the one the constructor fills
            // them in. This only changes the result in the mixed-slot case, where
            // bladeAndSoulCareer now beats csgoCareer and dota2Career.
            bladeAndSoulCareer != null -> bladeAndSoulCareer

            csgoCareer != null -> csgoCareer

            dota2Career != null -> dota2Career

            lineage2Career != null -> lineage2Career

            // lolCareer holds a LeagueOfLegendsCareerEntity. When reordering these branches,
            // remember that each one must return the same field it tests for null.
            lolCareer != null -> lolCareer

            overwatchCareer != null -> overwatchCareer

            revelationOnlineCareer != null -> revelationOnlineCareer

            // Testing a field for null and then returning it works because every career field is a
            // read-only val. The compiler can smart-cast it to its non-null type, and all branches
            // widen to Career.
            valorantCareer != null -> valorantCareer

            wowCareer != null -> wowCareer

            // unsupportedDisciplineCareer is checked last, so any specific discipline set on the
            // same record takes precedence over it. The else branch returns null when all
            // seventeen slots are empty. This happens when the source career was null or was a
            // Career subtype none of the constructor's casts accept.
            unsupportedDisciplineCareer != null -> unsupportedDisciplineCareer

            else -> null
        }
}
