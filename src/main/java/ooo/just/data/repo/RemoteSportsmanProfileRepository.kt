/*
 * Connects the domain's sportsman-profile operations to the web API, and copies some server
 * responses into the local user database and one preference flag. Each method builds or forwards a
 * request to the backend and maps the returned data objects to domain entities where needed.
 * Errors are logged under one tag and still reach the subscriber. Local writes happen in
 * doOnSuccess, so they run only after the server succeeds and only once the returned stream is
 * subscribed.
 */
package ooo.just.data.repo

import android.content.SharedPreferences
import android.util.Log
import androidx.core.content.edit
import io.reactivex.Completable
import io.reactivex.Single
import moe.banana.jsonapi2.HasOne
import ooo.just.data.datasources.JustDatabase
import ooo.just.data.datasources.JustWebApi
import ooo.just.data.entities.CityData
import ooo.just.data.entities.CountryData
import ooo.just.data.entities.CreateSportsmanProfileRequest
import ooo.just.data.entities.DisciplineData
import ooo.just.data.entities.SportClubData
import ooo.just.data.entities.UpdateSportsmanProfileRequest
import ooo.just.data.entities.UserData
import ooo.just.data.entities.database.UserDBEntity
import ooo.just.domain.common.Experience
import ooo.just.domain.entities.SportClubEntity
import ooo.just.domain.entities.SportsmanProfileEntity
import ooo.just.domain.entities.UserEntity
import ooo.just.domain.repo.SportsmanProfileRepository

class RemoteSportsmanProfileRepository(
        private val backend: JustWebApi,
        private val database: JustDatabase,
        private val prefs: SharedPreferences
) : SportsmanProfileRepository {

    /**
     * Sends the whole profile and passes the caller's idempotencyKey through unchanged. Nothing is
     * written locally on success.
     */
    override fun createSportsmanProfile(sportsmanProfile: SportsmanProfileEntity, idempotencyKey: String): Completable =
            backend.createSportsmanProfile(
                    CreateSportsmanProfileRequest().apply {
                        gender = sportsmanProfile.gender
                        disability = sportsmanProfile.disabilities
                        wage = sportsmanProfile.wage
                        // A string template turns a null value into the text "null" rather than
                        // leaving the field empty.
                        jobStatus = "${sportsmanProfile.jobStatus}"
                        birthdate = "${sportsmanProfile.birthdate}"
                        careerStartedAt = sportsmanProfile.careerStartedAt
                        // A null country or city still produces a HasOne around a data object
                        // whose id is null.
                        country = HasOne(CountryData().apply { id = sportsmanProfile.country?.id })
                        city = HasOne(CityData().apply { id = sportsmanProfile.city?.id })
                        experience = sportsmanProfile.experience.toString()
                        // The discipline relationship and slug are set only when a discipline is
                        // present; the slug is lowercased, so "Boxing" becomes "boxing".
                        // this@apply is needed because the lambda parameter shadows the request's
                        // discipline property.
                        sportsmanProfile.discipline?.let { discipline ->
                            this@apply.discipline = HasOne(DisciplineData().apply { id = discipline.id })
                            disciplineSlug = discipline.slug.lowercase()
                        }
                    },
                    idempotencyKey
            ).doOnError { Log.e(ERROR_TAG, (it.message ?: it.stackTraceToString())) }

    /**
     * Sends only the career fields. A null user in the response skips the database write, and
     * ignoreElement then drops the value so callers see only completion or error.
     */
    override fun saveSportsmanInfo(sportsmanProfile: SportsmanProfileEntity): Completable =
            backend.updateSportsmanProfile(
                    UpdateSportsmanProfileRequest().apply {
                        wage = sportsmanProfile.wage
                        jobStatus = "${sportsmanProfile.jobStatus}"
                        experience = sportsmanProfile.experience.toString()
                        careerStartedAt = sportsmanProfile.careerStartedAt
                    }
            ).doOnSuccess { user -> user?.let { database.userDao().updateSportsmanProfile(it.entity) } }
                    .ignoreElement()
                    .doOnError { Log.e(ERROR_TAG, (it.message ?: it.stackTraceToString())) }

    /**
     * Only the server is told; the cached user is left as it was.
     */
    override fun changeSportsmanExperience(experience: Experience): Completable =
            backend.changeExperienceTo(experience)
                    .doOnError { Log.e(ERROR_TAG, (it.message ?: it.stackTraceToString())) }

    /**
     * Maps each SportClubData to its entity in the order the backend returned them.
     */
    override fun getSportsmanClubsList(alias: String, offset: Int, limit: Int): Single<List<SportClubEntity>> =
            backend.getSportsmenSportClub(alias, offset, limit)
                    .map { list -> list.map(SportClubData::getEntity) }
                    .doOnError { Log.e(ERROR_TAG, (it.message ?: it.stackTraceToString())) }

    /**
     * The user returned by the server replaces the cached user row before it is emitted.
     */
    override fun deleteSportsmanCareer(): Single<UserEntity> =
            backend.deleteSportsmanCareer()
                    .map(UserData::getEntity)
                    .doOnSuccess { user -> database.userDao().updateUser(UserDBEntity(user)) }
                    .doOnError { Log.e(ERROR_TAG, (it.message ?: it.stackTraceToString())) }

    override fun deleteSportsmanInfo(): Single<UserEntity> =
            backend.deleteSportsmanInfo()
                    .map(UserData::getEntity)
                    .doOnSuccess { user ->
                        database.userDao().updateUser(UserDBEntity(user))
                        // The core-ktx edit block applies asynchronously by default, so the flag
                        // may reach disk after the Single emits.
                        prefs.edit {
                            putBoolean("key:user_has_career", false)
                        }
                    }
                    .doOnError { Log.e(ERROR_TAG, (it.message ?: it.stackTraceToString())) }

    private companion object {
        const val ERROR_TAG = "SportsmanProfileRepo"
    }
}
