/*
 * Contract for sign-in and session handling. Identity is checked with phone call, SMS or email
 * codes, or with Facebook, Google or VK ids and tokens, and login methods return a Single pair of
 * strings. Most members are Rx types, but isAnonymous, isSearchingAvailable and the getters for
 * token, alias and user id return plain values synchronously.
 */
package ooo.just.domain.repo

import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import java.io.IOException
import kotlin.Pair
import ooo.just.domain.common.AuthEvent
import ooo.just.domain.entities.CallPhoneEntity
import ooo.just.domain.entities.SendEmailCodeEntity
import ooo.just.domain.entities.SendSmsEntity

interface AuthRepository {

    fun isAnonymous(): Boolean

    fun callToPhone(phone: String): Single<CallPhoneEntity>

    fun checkSmsCode(phone: String, code: String): Completable

    fun sendSmsCode(phone: String): Single<SendSmsEntity>

    fun checkFacebookId(id: String, token: String): Completable

    fun checkGoogleId(id: String, token: String): Completable

    fun checkVkId(id: String, token: String): Completable

    fun sendEmailCode(email: String): Single<SendEmailCodeEntity>

    fun checkEmailCode(email: String, code: String): Completable

    fun refreshAccessToken(): Single<String>

    fun revokeRefreshToken(): Completable

    fun revokeAccessToken(): Completable

    fun isSearchingAvailable(): Boolean

    fun loginByEmail(email: String, code: String): Single<Pair<String, String>>

    fun loginByPhone(phone: String, code: String): Single<Pair<String, String>>

    fun loginByFacebook(id: String, token: String): Single<Pair<String, String>>

    fun loginByGoogle(id: String, token: String): Single<Pair<String, String>>

    fun loginByVk(id: String, token: String): Single<Pair<String, String>>

    fun userLoggedIn(): Observable<AuthEvent>

    /**
     * A blocking call declared to throw IOException, so Java callers must catch it; Kotlin callers
     * get no compiler check.
     */
    @Throws(IOException::class)
    fun getAccessToken(): String

    fun getAlias(): String

    fun refreshAlias(alias: String): Completable

    fun getUserId(): String

    /**
     * Unlike getAccessToken, this may return null and declares no exception.
     */
    fun getJustAccessToken(): String?

    fun saveTokens(
        accountName: String,
        accessToken: String,
        refreshToken: String
    ): Completable

    fun logout(): Completable

    fun notifyUserLoggedIn(accessToken: String): Completable

    fun notifyUserLoggedOut(): Completable
}
