/*
 * Declares the Rx contract for users: settings, email and alias checks, sign-up by email, VK,
 * Facebook, Google or phone, saved flags for contact sync, registration progress and hidden tabs,
 * profile reads and updates, favorites, blocking, reporting, social tokens and account deletion.
 * Completable methods report only completion or error, Single ones emit one value, and Observable
 * ones such as getUserSettings, getFavoriteUsers and the tab flags return streams.
 */
package ooo.just.domain.repo

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single

import kotlin.Pair

import ooo.just.domain.common.Gender
import ooo.just.domain.common.ReportCause
import ooo.just.domain.common.SocialNetwork
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.ContactFilterEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.MediaPhotoEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.UserSettingsEntity

interface UserRepository {

    fun getUserSettings(refresh: Boolean): Observable<UserSettingsEntity>
    fun updateUserSettings(settings: UserSettingsEntity): Completable
    /**
     * Reports only completion or error, so an email check passes or fails through those signals
     * rather than through a Boolean.
     */
    fun checkEmail(email: String): Completable
    fun updateEmail(email: String): Completable
    /**
     * Gives the same completion-or-error outcome as checkEmail.
     */
    fun checkAlias(alias: String): Completable
    /**
     * Every create method takes fullName, displayName, alias and an idempotencyKey; email and
     * phone sign-up add a code, while the social ones add a provider id and token.
     */
    fun createUserByEmail(email: String, code: String, fullName: String, displayName: String,
                          alias: String, idempotencyKey: String): Completable
    /**
     * VK and Google take a nullable email; Facebook takes no email.
     */
    fun createUserByVk(vkId: String, vkToken: String, fullName: String,
                       displayName: String, alias: String, email: String?, idempotencyKey: String): Completable
    /**
     * It also takes no code, so the Facebook id and token are its only credentials.
     */
    fun createUserByFacebook(facebookId: String, facebookToken: String,
                             fullName: String, displayName: String, alias: String,
                             idempotencyKey: String): Completable
    fun createUserByGoogle(googleId: String, googleToken: String, fullName: String,
                           displayName: String, alias: String, email: String?, idempotencyKey: String): Completable
    fun createUserByPhone(phone: String, code: String, fullName: String,
                          displayName: String, alias: String, idempotencyKey: String): Completable
    fun saveContactSync(contactSync: Boolean): Completable
    fun getContactSync(): Single<Boolean>
    /**
     * The career and club tab flags are read back as Observables, while contact sync and
     * registration progress are read as Singles.
     */
    fun saveIsCareerTabHidden(hideCareerTab: Boolean): Completable
    fun getIsCareerTabHidden(): Observable<Boolean>
    fun markAsStartedRegistration(): Completable
    fun checkUserStartedRegistration(): Single<Boolean>
    fun markAsFinishedRegistration(): Completable
    fun saveIsClubTabHidden(hideClubTab: Boolean): Completable
    fun getIsClubTabHidden(): Observable<Boolean>
    fun checkUserHasCareer(): Single<Boolean>
    fun getIsUserProfessionalAndIsDisability(): Single<Pair<Boolean, Boolean>>
    /**
     * Both arguments are Boolean, so a call that swaps isProfessional and isDisability still
     * compiles.
     */
    fun saveIsUserProfessionalAndIsDisability(isProfessional: Boolean, isDisability: Boolean): Completable
    fun checkOnlineStatus(userIdToCheck: String): Observable<Boolean>
    fun getUser(alias: String, isSelf: Boolean): Single<UserEntity>
    fun getUserFromDb(alias: String): Observable<UserEntity>
    /**
     * Its parameter is named alias, as in getUser and getUserFromDb.
     */
    fun getUserById(alias: String): Single<UserEntity>
    /**
     * Adding takes the whole UserEntity, while removal below takes only an alias.
     */
    fun addUserToFavorites(user: UserEntity): Completable
    fun removeUserFromFavorites(alias: String): Completable
    fun searchFavoriteUsers(filter: ContactFilterEntity): Single<List<UserEntity>>
    fun getFavoriteUsers(): Observable<List<UserEntity>>
    fun isUserInRussia(): Single<Boolean>
    fun openNetworkUrl(url: String): Completable
    /**
     * All eighteen parameters are nullable and thirteen are String, including six video URL slots,
     * so named arguments keep values from landing in the wrong field.
     */
    fun updateUser(cover: MediaPhotoEntity?, avatar: MediaPhotoEntity?, phone: String?, fullName: String?,
                   displayName: String?, alias: String?, country: CountryEntity?, city: CityEntity?, email: String?,
                   gender: Gender?, bio: String?, birthDate: String?, videoPresentationUrl: String?,
                   videoPresentationUrl1: String?, videoPresentationUrl2: String?, videoPresentationUrl3: String?,
                   videoPresentationUrl4: String?, videoPresentationUrl5: String?): Single<UserEntity>
    fun changePhone(phone: String, code: String): Completable
    /**
     * Both discipline lookups share this return type, and the country half of the Pair may be
     * null.
     */
    fun getSportsmanDiscipline(alias: String): Single<Pair<JustDisciplineEntity, CountryEntity?>>
    fun getClubDiscipline(alias: String): Single<Pair<JustDisciplineEntity, CountryEntity?>>
    fun blockUser(alias: String): Completable
    fun unblockUser(alias: String): Completable
    fun getBlockedUsers(): Single<List<UserEntity>>
    /**
     * Each link pairs a SocialNetwork with a nullable String, and the call emits a UserEntity.
     */
    fun updateSocialNetworks(user: UserEntity, links: List<Pair<SocialNetwork, String?>>): Single<UserEntity>
    fun setFacebookToken(userId: String?, token: String?): Single<UserEntity>
    /**
     * The Facebook, Google and VK token setters accept a null id and token.
     */
    fun setGoogleToken(userId: String?, token: String?): Single<UserEntity>
    fun setVkToken(userId: String?, token: String?): Single<UserEntity>
    fun deleteUserAccount(): Completable
    fun reportUser(alias: String, reportCause: ReportCause): Completable
    fun getUserHeight(): Single<Int>
    fun getUserWeight(): Single<Int>
}
