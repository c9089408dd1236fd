/*
 * Keeps the signed-in user's account, profile, settings, favourites and blacklist in step across
 * three stores: the web API (backend), the local database and SharedPreferences. Write calls go to
 * the backend first and copy the returned entity into the database only after the request
 * succeeds. Read calls that serve cached data merge an API stream and a database stream with
 * concatArrayEagerDelayError, so the API result is emitted first and a failed request does not
 * hide cached rows. Small flags (registration progress, tab visibility, career, height, weight,
 * country code) live in prefs and are read back by the matching getters. getUser with isSelf set
 * to true is the only call that fills the country code, career flag, height and weight keys.
 */
package ooo.just.data.repo

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.net.Uri
import android.util.Log
import androidx.core.content.edit
import com.f2prateek.rx.preferences2.RxSharedPreferences
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import kotlin.Pair
import moe.banana.jsonapi2.HasOne
import moe.banana.jsonapi2.JsonBuffer
import ooo.just.data.datasources.JustDatabase
import ooo.just.data.datasources.JustWebApi
import ooo.just.data.entities.ChangePhoneRequest
import ooo.just.data.entities.CheckAliasRequest
import ooo.just.data.entities.CheckEmailData
import ooo.just.data.entities.CityData
import ooo.just.data.entities.CountryData
import ooo.just.data.entities.MediaPhotoData
import ooo.just.data.entities.ReportUserData
import ooo.just.data.entities.UpdateEmailData
import ooo.just.data.entities.UserData
import ooo.just.data.entities.UserLinks
import ooo.just.data.entities.UserSettingsData
import ooo.just.data.entities.database.FavoriteUserDBEntity
import ooo.just.data.entities.database.MiningValuesDBEntity
import ooo.just.data.entities.database.UserDBEntity
import ooo.just.data.entities.database.UserSettingsDBEntity
import ooo.just.domain.common.Gender
import ooo.just.domain.common.ReportCause
import ooo.just.domain.common.SocialNetwork
import ooo.just.domain.constants.USER_HEIGHT
import ooo.just.domain.constants.USER_WEIGHT
import ooo.just.domain.entities.CityEntity
import ooo.just.domain.entities.ContactFilterEntity
import ooo.just.domain.entities.CountryEntity
import ooo.just.domain.entities.JustDisciplineEntity
import ooo.just.domain.entities.MediaPhotoEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.entities.UserSettingsEntity
import ooo.just.domain.repo.UserRepository

class RemoteUserRepository(
    private val context: Context,
    private val backend: JustWebApi,
    private val database: JustDatabase,
    private val prefs: SharedPreferences
) : UserRepository {

    /**
     * Preference keys shared by the writers and readers below; KEY_USER_HAS_CAREER is public, so
     * code outside this class can read the same key.
     */
    companion object {
        private const val KEY_STARTED_REGISTRATION = "key:started_registration"
        private const val KEY_CONTACT_SYNC = "key:contact_sync"
        const val KEY_USER_HAS_CAREER = "key:user_has_career"
        private const val KEY_IS_USER_PROFESSIONAL = "key:is_user_professional"
        private const val KEY_IS_USER_DISABILITY = "key:is_user_disability"
        private const val KEY_HIDE_CAREER_TAB = "key:hide_career_tab"
        private const val KEY_HIDE_CLUB_TAB = "key:hide_club_tab"
        private const val KEY_USER_HEIGHT = "key:user_height"
        private const val KEY_USER_WEIGHT = "key:user_weight"
        private const val KEY_USER_COUNTRY_ISO_CODE = "key:user_country_iso_code"
        private const val ERROR_TAG = "User_Repository_Error"
        private const val RUSSIAN_ISO_CODE = "RU"
    }

    /**
     * RxSharedPreferences over the same prefs instance, so its observables see writes made through
     * prefs.edit here. The tab-visibility getters rely on it to emit the stored value and then
     * every later change.
     */
    private var prefsChangeListener = RxSharedPreferences.create(prefs)

    override fun markAsStartedRegistration(): Completable {
        // fromCallable defers the write until subscription. The core-ktx edit block applies rather
        // than commits, so the value is in memory right away and reaches disk in the background.
        return Completable.fromCallable {
            prefs.edit {
                putBoolean(KEY_STARTED_REGISTRATION, true)
            }
        }
    }

    override fun markAsFinishedRegistration(): Completable {
        return Completable.fromCallable {
            prefs.edit {
                putBoolean(KEY_STARTED_REGISTRATION, false)
            }
        }
    }

    override fun checkUserStartedRegistration(): Single<Boolean> {
        // The flag is read when this method is called, not when the Single is subscribed, because
        // Single.just takes an already computed value.
        return Single.just(prefs.getBoolean(KEY_STARTED_REGISTRATION, false))
    }

    override fun addUserToFavorites(user: UserEntity): Completable {
        // The local insert is chained with andThen, so it runs only after the backend call
        // completes. A backend failure leaves the database unchanged, and errors from either step
        // are logged and passed on.
        return backend.addToFavorites(user.alias)
            .andThen(database.favoriteUserDao().insertFavorite(FavoriteUserDBEntity(user)))
            .doOnError {
                Log.e(ERROR_TAG, it.message.toString())
            }
    }

    override fun removeUserFromFavorites(alias: String): Completable {
        // Same order as adding: the row is deleted locally only after the backend confirms the
        // removal.
        return backend.removeFromFavorites(alias)
            .andThen(database.favoriteUserDao().deleteFavorite(alias))
            .doOnError {
                Log.e(ERROR_TAG, it.message.toString())
            }
    }

    override fun getFavoriteUsers(): Observable<List<UserEntity>> {
        // Both sources are subscribed at once, but API items are emitted before database items.
        // Example: if the API fails, its error is held back, the cached list is still emitted, and
        // the error arrives at the end.
        return Observable.concatArrayEagerDelayError(
            getFavoritesFromApi(),
            getFavoritesFromDb()
        )
    }

    override fun searchFavoriteUsers(filter: ContactFilterEntity): Single<List<UserEntity>> {
        // The safe-call toString sends null, not the text "null", when a filter field is unset.
        // The results come straight from the backend and are not cached.
        return backend.getFavoriteUsers(filter.sortingType?.toString(), filter.userType?.toString(), filter.query)
            .map { user -> user.map { it.entity } }
            .doOnError {
                Log.e(ERROR_TAG, it.message.toString())
            }
    }

    override fun blockUser(alias: String): Completable {
        return backend.addToBlacklist(alias)
            .doOnError {
                Log.e(ERROR_TAG, it.message.toString())
            }
    }

    override fun unblockUser(alias: String): Completable {
        return backend.removeFromBlacklist(alias)
            .doOnError {
                Log.e(ERROR_TAG, it.message.toString())
            }
    }

    override fun getBlockedUsers(): Single<List<UserEntity>> {
        return backend.getBlackList()
            .map {
                it.map { user ->
                    user.entity
                }
            }.doOnError {
                Log.e(ERROR_TAG, it.message.toString())
            }
    }

    override fun reportUser(alias: String, reportCause: ReportCause): Completable {
        // The report body carries only the cause; the alias travels as a separate argument.
        return backend.reportUser(alias, ReportUserData().apply {
            this.type = reportCause
        })
            .doOnError {
                Log.e(ERROR_TAG, it.message.toString())
            }
    }

    override fun checkAlias(alias: String): Completable {
        return backend.checkAlias(CheckAliasRequest().apply {
            this.alias = alias
        })
            .doOnError {
                Log.e(ERROR_TAG, it.message.toString())
            }
    }

    override fun createUserByPhone(
        phone: String,
        code: String,
        fullName: String,
        displayName: String,
        alias: String,
        idempotencyKey: String
    ): Completable {
        // Phone and email sign-up share one backend endpoint and differ only in which contact
        // field is set. The idempotency key is passed through unchanged so that a repeated request
        // can be recognised by the backend.
        return backend.createUser(
            user = UserData().apply {
                this.fullName = fullName
                this.displayName = displayName
                this.alias = alias
                this.phone = phone
                this.code = code
            },
            idempotencyKey = idempotencyKey
        )
            .doOnError {
                Log.e(ERROR_TAG, it.message.toString())
            }
    }

    override fun createUserByEmail(
        email: String,
        code: String,
        fullName: String,
        displayName: String,
        alias: String,
        idempotencyKey: String
    ): Completable {
        return backend.createUser(
            user = UserData().apply {
                this.fullName = fullName
                this.displayName = displayName
                this.alias = alias
                this.email = email
                this.code = code
            },
            idempotencyKey = idempotencyKey
        )
            .doOnError {
                Log.e(ERROR_TAG, it.message.toString())
            }
    }

    override fun createUserByFacebook(
        facebookId: String,
        facebookToken: String,
        fullName: String,
        displayName: String,
        alias: String,
        idempotencyKey: String
    ): Completable {
        // Social sign-ups use a separate endpoint; Facebook fills only the Facebook id and token
        // and sends no email.
        return backend.createUserBySocialNetwork(
            UserData().apply {
                this.fullName = fullName
                this.displayName = displayName
                this.alias = alias
                this.facebookIntegrationId = facebookId
                this.facebookIntegrationAccessToken = facebookToken
            },
            idempotencyKey
        )
            .doOnError {
                Log.e(ERROR_TAG, it.message.toString())
            }
    }

    override fun createUserByGoogle(
        googleId: String,
        googleToken: String,
        fullName: String,
        displayName: String,
        alias: String,
        email: String?,
        idempotencyKey: String
    ): Completable {
        // Google sign-up may also carry an email, which stays null when not given.
        return backend.createUserBySocialNetwork(
            UserData().apply {
                this.fullName = fullName
                this.displayName = displayName
                this.alias = alias
                this.email = email
                this.googleIntegrationId = googleId
                this.googleIntegrationAccessToken = googleToken
            },
            idempotencyKey
        )
            .doOnError {
                Log.e(ERROR_TAG, it.message.toString())
            }
    }

    override fun createUserByVk(
        vkId: String,
        vkToken: String,
        fullName: String,
        displayName: String,
        alias: String,
        email: String?,
        idempotencyKey: String
    ): Completable {
        // VK sign-up mirrors Google's: an optional email plus the VK id and token.
        return backend.createUserBySocialNetwork(
            UserData().apply {
                this.fullName = fullName
                this.displayName = displayName
                this.alias = alias
                this.email = email
                this.vkIntegrationId = vkId
                this.vkIntegrationAccessToken = vkToken
            },
            idempotencyKey
        )
            .doOnError {
                Log.e(ERROR_TAG, it.message.toString())
            }
    }

    override fun updateUser(
        cover: MediaPhotoEntity?,
        avatar: MediaPhotoEntity?,
        phone: String?,
        fullName: String?,
        displayName: String?,
        alias: String?,
        country: CountryEntity?,
        city: CityEntity?,
        email: String?,
        gender: Gender?,
        bio: String?,
        birthDate: String?,
        videoPresentationUrl: String?,
        videoPresentationUrl1: String?,
        videoPresentationUrl2: String?,
        videoPresentationUrl3: String?,
        videoPresentationUrl4: String?,
        videoPresentationUrl5: String?
    ): Single<UserEntity> {
        // Every field is sent as given, so a null parameter leaves that field null in the request.
        // The user returned by the backend is written to the local user table only on success.
        return backend.updateUser(
            UserData().apply {
                this.fullName = fullName
                this.displayName = displayName
                this.alias = alias
                this.gender = gender
                this.birthdate = birthDate
                this.email = email
                // An empty phone is turned into null, so "" and null are sent the same way.
                this.phone = if (phone.isNullOrEmpty()) null else phone
                this.bio = bio
                // Relations carry only the id of the cover, avatar, country or city; no other
                // field of those entities is copied.
                this.cover = if (cover != null) HasOne(MediaPhotoData().apply { this.id = cover.id }) else null
                this.photo = if (avatar != null) HasOne(MediaPhotoData().apply { this.id = avatar.id }) else null
                this.country = if (country != null) HasOne(CountryData().apply { this.id = country.id }) else null
                this.city = if (city != null) HasOne(CityData().apply { this.id = city.id }) else null
                // The six video URLs go into a links object serialised by UserLinks.Adapter; links
                // for other networks are left unset here.
                this.links = JsonBuffer.create(
                    UserLinks.Adapter(),
                    UserLinks(
                        videoPresentation = videoPresentationUrl,
                        videoPresentation1 = videoPresentationUrl1,
                        videoPresentation2 = videoPresentationUrl2,
                        videoPresentation3 = videoPresentationUrl3,
                        videoPresentation4 = videoPresentationUrl4,
                        videoPresentation5 = videoPresentationUrl5
                    )
                )
            }
        )
            .map { it.entity }
            .doOnError {
                Log.e(ERROR_TAG, it.message.toString())
            }
            .doOnSuccess {
                database.userDao().updateUser(UserDBEntity(it))
            }
    }

    override fun updateSocialNetworks(
        user: UserEntity,
        links: List<Pair<SocialNetwork, String?>>
    ): Single<UserEntity> {
        // fullName is copied from the given user along with the links; other user fields stay at
        // the UserData defaults.
        return backend.updateUser(
            UserData().apply {
                this.fullName = user.fullName
                this.links = JsonBuffer.create(
                    UserLinks.Adapter(),
                    UserLinks(
                        vk = links.firstOrNull { it.first == SocialNetwork.VK }?.second,
                        facebook = links.firstOrNull { it.first == SocialNetwork.Facebook }?.second,
                        twitter = links.firstOrNull { it.first == SocialNetwork.Twitter }?.second,
                        battlenet = links.firstOrNull { it.first == SocialNetwork.Battlenet }?.second,
                        youtube = links.firstOrNull { it.first == SocialNetwork.Youtube }?.second,
                        twitch = links.firstOrNull { it.first == SocialNetwork.Twitch }?.second,
                        instagram = links.firstOrNull { it.first == SocialNetwork.Instagram }?.second,
                        tiktok = links.firstOrNull { it.first == SocialNetwork.TikTok }?.second,
                        skype = links.firstOrNull { it.first == SocialNetwork.Skype }?.second,
                        discord = links.firstOrNull { it.first == SocialNetwork.Discord }?.second
                    )
                )
            }
        )
            .map { it.entity }
            .doOnError {
                Log.e(ERROR_TAG, it.message.toString())
            }
            .doOnSuccess {
                database.userDao().updateUser(UserDBEntity(it))
            }
    }

    override fun getUserSettings(refresh: Boolean): Observable<UserSettingsEntity> {
        // The refresh parameter does not change the result. The database stream comes first and
        // the API stream second, which is the reverse of getUser and getFavoriteUsers; the API
        // stream also writes its result into the settings table.
        return Observable.concatArrayEagerDelayError(getUserSettingsFromDb(), getUserSettingsFromApi())
    }

    override fun openNetworkUrl(url: String): Completable {
        return Completable.fromCallable {
            // FLAG_ACTIVITY_NEW_TASK is needed because startActivity is called on a plain Context
            // rather than an Activity. If no app can handle the URL, the exception thrown inside
            // fromCallable becomes the Completable's error.
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

            context.startActivity(intent, null)
        }
    }

    override fun updateUserSettings(settings: UserSettingsEntity): Completable {
        // Each settings field is copied as given. The backend's answer, not the input, is then
        // written to the settings table through flatMapCompletable, so the Completable finishes
        // only after the local write.
        return backend.updateUserSettings(
            UserSettingsData().apply {
                this.currency = settings.currency
                this.phoneNumberVisibility = settings.phoneNumberVisibility
                this.canAddMeToContacts = settings.canAddMeToContacts
                this.canMessageMe = settings.canMessageMe
                this.canTrackMyOnlineStatus = settings.canTrackMyOnlineStatus
                this.contactSync = settings.contactSync
                this.hideMeInSearchResults = settings.hideMeInSearchResults
                this.isWageHidden = settings.isWageHidden
                this.isCareerTabHidden = settings.isCareerTabHidden
                this.isSportClubTabHidden = settings.isSportClubTabHidden
            }
        )
            .map { it.entity }
            .doOnError {
                // This logs the whole throwable rather than its message; only backend errors are
                // seen here, because the database write comes after this step.
                Log.e(ERROR_TAG, it.toString())
            }
            .flatMapCompletable { settingsEntity ->
                database.userSettingsDao().updateSettings(UserSettingsDBEntity(settingsEntity))
            }
    }

    override fun deleteUserAccount(): Completable {
        return backend.deleteUserAccount()
            .doOnError {
                Log.e(ERROR_TAG, it.message.toString())
            }
    }

    override fun changePhone(phone: String, code: String): Completable {
        return backend.changePhone(
            ChangePhoneRequest().apply {
                this.phone = phone
                this.code = code
            }
        )
            .doOnError {
                Log.e(ERROR_TAG, it.message.toString())
            }
    }

    override fun checkEmail(email: String): Completable {
        return backend.checkEmail(
            CheckEmailData().apply {
                this.email = email
            }
        )
            .doOnError {
                Log.e(ERROR_TAG, it.message.toString())
            }
    }

    override fun updateEmail(email: String): Completable {
        return backend.updateEmail(
            UpdateEmailData().apply {
                this.email = email
            }
        )
            .doOnError {
                Log.e(ERROR_TAG, it.message.toString())
            }
    }

    override fun saveContactSync(contactSync: Boolean): Completable {
        return Completable.fromCallable {
            // A plain edit and apply, the same as the core-ktx edit block used elsewhere.
            prefs.edit()
                .putBoolean(KEY_CONTACT_SYNC, contactSync)
                .apply()
        }
    }

    override fun getContactSync(): Single<Boolean> {
        // fromCallable reads the flag on every subscription, so a resubscribed Single sees the
        // latest value.
        return Single.fromCallable {
            prefs.getBoolean(KEY_CONTACT_SYNC, false)
        }
    }

    override fun getUserHeight(): Single<Int> {
        return Single.fromCallable {
            // USER_HEIGHT is returned until saveUserDataToPref has stored a height from the user's
            // career.
            prefs.getInt(
                KEY_USER_HEIGHT,
                USER_HEIGHT
            )
        }
    }

    override fun getUserWeight(): Single<Int> {
        return Single.fromCallable {
            prefs.getInt(
                KEY_USER_WEIGHT,
                USER_WEIGHT
            )
        }
    }

    override fun isUserInRussia(): Single<Boolean> {
        return Single.fromCallable {
            // The code is stored by saveUserDataToPref. If the key is missing, or no country was
            // set, the result is false.
            prefs.getString(KEY_USER_COUNTRY_ISO_CODE, "") == RUSSIAN_ISO_CODE
        }
    }

    override fun saveIsCareerTabHidden(hideCareerTab: Boolean): Completable {
        return Completable.fromCallable {
            prefs.edit()
                .putBoolean(KEY_HIDE_CAREER_TAB, hideCareerTab)
                .apply()
        }
    }

    /**
     * Expression-bodied counterpart of saveIsCareerTabHidden, writing the club-tab key.
     */
    override fun saveIsClubTabHidden(hideClubTab: Boolean) =
        Completable.fromCallable {
            prefs.edit()
                .putBoolean(KEY_HIDE_CLUB_TAB, hideClubTab)
                .apply()
        }

    /**
     * Defaults to true, so the tab counts as hidden until a value is saved. The observable does
     * not complete; it re-emits on every change to the key.
     */
    override fun getIsCareerTabHidden() = prefsChangeListener.getBoolean(KEY_HIDE_CAREER_TAB, true).asObservable()

    /**
     * Same as the career tab: hidden by default and updated on every saveIsClubTabHidden call.
     */
    override fun getIsClubTabHidden() = prefsChangeListener.getBoolean(KEY_HIDE_CLUB_TAB, true).asObservable()

    override fun saveIsUserProfessionalAndIsDisability(
        isProfessional: Boolean,
        isDisability: Boolean
    ): Completable {
        return Completable.fromCallable {
            // Both flags are written in one edit, so they are applied together.
            prefs.edit {
                putBoolean(KEY_IS_USER_PROFESSIONAL, isProfessional)
                putBoolean(KEY_IS_USER_DISABILITY, isDisability)
            }
        }
    }

    override fun getIsUserProfessionalAndIsDisability(): Single<Pair<Boolean, Boolean>> {
        return Single.fromCallable {
            // Returns (isProfessional, isDisability) in that order; each defaults to false.
            prefs.getBoolean(KEY_IS_USER_PROFESSIONAL, false) to prefs.getBoolean(KEY_IS_USER_DISABILITY, false)
        }
    }

    override fun setFacebookToken(userId: String?, token: String?): Single<UserEntity> {
        // Only the Facebook id and token are set; every other UserData field stays at its default.
        // The returned user replaces the cached row.
        return backend.updateUser(
            UserData().apply {
                this.facebookIntegrationId = userId
                this.facebookIntegrationAccessToken = token
            }
        ).map {
            it.entity
        }.doOnError {
            Log.e(ERROR_TAG, it.message.toString())
        }.doOnSuccess {
            database.userDao().updateUser(UserDBEntity(it))
        }
    }

    /**
     * The Google token update mirrors setFacebookToken: it sends only the integration fields and
     * caches the returned user.
     */
    override fun setGoogleToken(userId: String?, token: String?) = backend.updateUser(
        UserData().apply {
            this.googleIntegrationId = userId
            this.googleIntegrationAccessToken = token
        }
    ).map {
        it.entity
    }.doOnError {
        Log.e(ERROR_TAG, it.message.toString())
    }.doOnSuccess {
        database.userDao().updateUser(UserDBEntity(it))
    }

    /**
     * The VK token update follows the same pattern, with the VK integration fields.
     */
    override fun setVkToken(userId: String?, token: String?) = backend.updateUser(
        UserData().apply {
            this.vkIntegrationId = userId
            this.vkIntegrationAccessToken = token
        }
    ).map {
        it.entity
    }.doOnError {
        Log.e(ERROR_TAG, it.message.toString())
    }.doOnSuccess {
        database.userDao().updateUser(UserDBEntity(it))
    }

    override fun getClubDiscipline(alias: String): Single<Pair<JustDisciplineEntity, CountryEntity?>> {
        // The user's row stream is mapped and then cut to its first result by firstOrError. The
        // discipline comes from the manager profile's sport club, but the country comes from the
        // first club in the club table, not from that sport club.
        return database.userDao().getUser(alias).flatMapSingle {
            it.entity.managerProfile?.sportClub?.discipline?.let { discipline ->
                Single.just(discipline to database.clubDao().getFirstClub()?.country)
            } ?: Single.error(IllegalArgumentException("Missing club"))
        }.firstOrError()
    }

    override fun getSportsmanDiscipline(alias: String): Single<Pair<JustDisciplineEntity, CountryEntity?>> {
        return database.userDao().getUser(alias).flatMapSingle {
            // Here the country is read from the database row, while the discipline is read from
            // the mapped entity's sportsman profile.
            val country = it.country
            val discipline = it.entity.sportsmanProfile?.discipline
            discipline?.let { Single.just(discipline to country) }
                ?: Single.error(IllegalArgumentException("Missing sportsman profile"))
        }.firstOrError()
    }

    private fun getUserSettingsFromDb(): Observable<UserSettingsEntity> {
        // subscribeOn moves the database read onto the IO scheduler.
        return database.userSettingsDao().getSettings()
            .map { it.entity }
            .subscribeOn(Schedulers.io())
            .toObservable()
    }

    private fun getUserSettingsFromApi(): Observable<UserSettingsEntity> {
        return backend.getUserSettings()
            .map { it.entity }
            .doOnSuccess { database.userSettingsDao().insert(UserSettingsDBEntity(it)) }
            .toObservable()
    }

    override fun getUser(alias: String, isSelf: Boolean): Single<UserEntity> {
        // For other users the backend is asked directly; nothing is cached and no preference is
        // touched.
        if (!isSelf) return backend.getUser(alias)
            .map { it.entity }
            .doOnError {
                Log.e(ERROR_TAG, it.message.toString())
            }

        // The API result comes first; the cached copy is taken if the request fails
        return Observable.concatArrayEagerDelayError(getUserFromApi(alias), getUserFromDb(alias))
            .map {
                // These side effects run on the user that reaches map: the first API result, or
                // the cached user when the request fails. They refresh the country code, height
                // and weight, the career flag and the stored mining values.
                saveUserDataToPref(it)
                // The flag is rewritten on each fetch, so losing a career turns it back to false.
                if (it.career != null) {
                    prefs.edit { putBoolean(KEY_USER_HAS_CAREER, true) }
                } else {
                    prefs.edit { putBoolean(KEY_USER_HAS_CAREER, false) }
                }
                // The coefficients and bounds are copied one to one from the user into the mining
                // values table.
                database.miningValuesDao().setNewMiningValues(
                    MiningValuesDBEntity(
                        walkingStepCoefficient = it.walkingStepCoefficient,
                        runningStepCoefficient = it.runningStepCoefficient,
                        cyclingStepCoefficient = it.cyclingStepCoefficient,
                        walkingFactor = it.walkingFactor,
                        runningFactor = it.runningFactor,
                        switchWalkingSpeedBound = it.switchWalkingSpeedBound,
                        switchRunningSpeedBound = it.switchRunningSpeedBound
                    )
                )
                return@map it
            }
            .firstOrError()
    }

    private fun saveUserDataToPref(userEntity: UserEntity) {
        prefs.edit {
            // A user without a country stores an empty code, which makes isUserInRussia return
            // false.
            putString(KEY_USER_COUNTRY_ISO_CODE, userEntity.country?.isoCode.orEmpty())
            // Height and weight are written only when a career exists; otherwise the old values
            // stay and the getters fall back to their defaults only if nothing was ever saved.
            userEntity.career?.also {
                putInt(KEY_USER_HEIGHT, it.userHeight)
                putInt(KEY_USER_WEIGHT, it.userWeight)
            }
        }
    }

    override fun checkUserHasCareer(): Single<Boolean> {
        // As with checkUserStartedRegistration, the value is read at call time, not at
        // subscription.
        return Single.just(prefs.getBoolean(KEY_USER_HAS_CAREER, false))
    }

    override fun getUserById(alias: String): Single<UserEntity> {
        // Fetched from the backend with no caching and no preference side effects.
        return backend.getUserById(alias)
            .map { it.entity }
            .doOnError {
                Log.e(ERROR_TAG, it.message.toString())
            }
    }

    override fun getUserFromDb(alias: String): Observable<UserEntity> {
        // distinctUntilChanged drops an emission equal to the one before it, so an unchanged row
        // is not emitted twice. Every remaining row is held for 1000 ms before it is emitted.
        return database.userDao().getUser(alias)
            .distinctUntilChanged()
            .map { it.entity }
            .doOnError {
                Log.e(ERROR_TAG, it.message.toString())
            }
            .subscribeOn(Schedulers.io())
            .delay(1000, TimeUnit.MILLISECONDS)
    }

    private fun getUserFromApi(alias: String): Observable<UserEntity> {
        return backend.getUser(alias)
            .map { it.entity }
            .doOnError {
                Log.e(ERROR_TAG, it.message.toString())
            }
            .doOnSuccess {
                // Writes the fetched user into the local table, creating or updating the row,
                // before the value continues downstream.
                database.userDao().insertOrUpdate(UserDBEntity(it))
            }
            .toObservable()
            .subscribeOn(Schedulers.io())
    }

    private fun getFavoritesFromDb(): Observable<List<UserEntity>> {
        // The favourites table is read on the IO scheduler, and each list is held for 1000 ms like
        // the cached user.
        return database.favoriteUserDao().getAllFavorites()
            .map { it.map { entity -> entity.entity } }
            .subscribeOn(Schedulers.io())
            .delay(1000, TimeUnit.MILLISECONDS)
    }

    private fun getFavoritesFromApi(): Observable<List<UserEntity>> {
        return backend.getFavoriteUsers()
            .map { it.map { entity -> entity.entity } }
            .doOnError {
                Log.e(ERROR_TAG, it.toString())
            }
            .doOnSuccess {
                // The fetched list is stored in the favourites table before it is emitted.
                database.favoriteUserDao().insertFavorites(it.map { entity -> FavoriteUserDBEntity(entity) })
            }
            .toObservable()
    }

    override fun checkOnlineStatus(userIdToCheck: String): Observable<Boolean> {
        // Online status is read from the chat table as a stream; no backend call is made.
        return database.chatDao().getOnlineStatus(userIdToCheck)
    }
}
