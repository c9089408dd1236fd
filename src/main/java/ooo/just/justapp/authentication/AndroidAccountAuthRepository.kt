/*
 * Keeps the signed-in user's session in the Android AccountManager and talks to the auth web API
 * for phone, email and social sign-in. Each login call returns an access and refresh token pair,
 * which saveTokens then writes onto an account of accountType along with values decoded from the
 * access token. The getters read those values back from the first such account and fall back to
 * empty or false when there is none. Refresh and revoke calls send the stored tokens with a "JWT "
 * prefix, logout removes the account and clears local state, and a PublishSubject relays login and
 * logout events.
 */
package ooo.just.justapp.authentication

import android.accounts.Account
import android.accounts.AccountManager
import android.util.Log
import com.squareup.moshi.Moshi
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.subjects.PublishSubject
import java.io.IOException
import ooo.just.analytics.AnalyticsSender
import ooo.just.common.vendor.firebase.FirebaseCrashlyticsManager
import ooo.just.data.datasources.AuthWebApi
import ooo.just.data.datasources.JustDatabase
import ooo.just.data.entities.CallPhoneRequest
import ooo.just.data.entities.EmailCodeCheckRequest
import ooo.just.data.entities.EmailCodeRequest
import ooo.just.data.entities.FacebookIdCheckRequest
import ooo.just.data.entities.GetTokenByEmailData
import ooo.just.data.entities.GetTokenByFacebookData
import ooo.just.data.entities.GetTokenByGoogleData
import ooo.just.data.entities.GetTokenByPhoneData
import ooo.just.data.entities.GetTokenByVkData
import ooo.just.data.entities.GoogleIdCheckRequest
import ooo.just.data.entities.SmsCodeCheckRequest
import ooo.just.data.entities.SmsCodeRequest
import ooo.just.data.entities.VkIdCheckRequest
import ooo.just.domain.common.AuthEvent
import ooo.just.domain.entities.CallPhoneEntity
import ooo.just.domain.entities.SendEmailCodeEntity
import ooo.just.domain.entities.SendSmsEntity
import ooo.just.domain.repo.AuthRepository
import org.jivesoftware.smack.tcp.XMPPTCPConnection

class AndroidAccountAuthRepository(
    private val accountManager: AccountManager,
    private val tokenType: String,
    private val accountType: String,
    private val moshi: Moshi,
    private val crashlyticsUserManager: FirebaseCrashlyticsManager,
    private val database: JustDatabase,
    private val xmppTcpConnection: XMPPTCPConnection,
    private val analyticsSender: AnalyticsSender,
    authBackendProvider: () -> AuthWebApi
) : AuthRepository {

    /**
     * The provider runs on first use only, so building the repository never creates the web API.
     */
    private val authBackend: AuthWebApi by lazy(authBackendProvider)

    /**
     * A PublishSubject has no replay: an observer sees only the events sent after it subscribes,
     * and events sent with no subscriber are lost.
     */
    private val loggedInSubject: PublishSubject<AuthEvent> = PublishSubject.create()

    /**
     * True exactly when no account of accountType exists; stored tokens are not consulted.
     */
    override fun isAnonymous(): Boolean = getAccount() == null

    /**
     * Reads the token copy kept as plain user data, unlike getAccessToken, which goes through the
     * auth-token mechanism.
     */
    override fun getJustAccessToken(): String? = getAccount()?.let {
            accountManager.getUserData(it, KEY_ACCESS_TOKEN)
        }

    /**
     * Returns "" both when there is no account and when the alias was never stored.
     */
    override fun getAlias(): String = getAccount()
            ?.let { accountManager.getUserData(it, KEY_ALIAS) }
            ?: ""

    /**
     * The flag is stored as the text of a Boolean, so "true" gives true; a missing value or no
     * account gives false.
     */
    override fun isSearchingAvailable(): Boolean = getAccount()?.let {
            accountManager.getUserData(it, KEY_SEARCH_AVAILABLE)?.toBoolean()
        } ?: false

    /**
     * Returns "" when there is no account or no stored user id.
     */
    override fun getUserId(): String = (if (getAccount() != null) {
            accountManager.getUserData(getAccount(), KEY_USER_ID)
        } else null) ?: ""

    /**
     * The write happens when this method is called, not on subscription; the returned Completable
     * is already complete and does nothing when subscribed.
     */
    override fun refreshAlias(alias: String): Completable =
        Completable.complete().also {
            accountManager.setUserData(getAccount(), KEY_ALIAS, alias)
        }

    /**
     * Read anew from the account on every access, so it reflects the latest updateAccount.
     */
    private val refreshToken: String?
        get() = getAccount()?.let { accountManager.getUserData(it, KEY_REFRESH_TOKEN) }

    @Throws(IOException::class)
    override fun getAccessToken(): String = try {
        // result blocks the calling thread until the future finishes; AccountManager rejects a
        // null account with IllegalArgumentException, which the catch turns into "".
        accountManager.getAuthToken(
            getAccount(),
            tokenType,
            null,
            false,
            null,
            null
        ).result.getString("authtoken") ?: ""
    } catch (_: IllegalArgumentException) {
        ""
    }

    override fun refreshAccessToken(): Single<String> {
        // The token is read once here, so the request and the null check see the same value.
        val refreshToken = refreshToken
        // doOnSuccess stores the new pair before map runs, so a subscriber receiving the access
        // token can already read it back; if the account vanished meanwhile, the token is still
        // emitted but not stored.
        return if (refreshToken != null) authBackend.refreshToken(
            "JWT $refreshToken"
        )
            .doOnSuccess { response ->
                getAccount()?.let { account ->
                    updateAccount(
                        accountManager,
                        account,
                        response.accessToken,
                        response.refreshToken
                    )
                }
            }.map {
                it.accessToken
            }.doOnError {
                Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
            } else {
            // With no stored refresh token, no request is made and the Single fails at once.
            Single.error(NullPointerException("Missing refresh token"))
        }
    }

    override fun callToPhone(phone: String): Single<CallPhoneEntity> = authBackend.makeCall(
        CallPhoneRequest().apply {
            this.phone = phone
        }).map {
        return@map it.entity
    }.doOnError {
        Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
    }

    override fun notifyUserLoggedIn(accessToken: String): Completable =
        Completable.fromCallable {
            // The token is decoded only on subscription; if decoding throws, the Completable fails
            // and no event is sent.
            val (alias, userId, _) = accessToken.payload(
                moshi
            )
            loggedInSubject.onNext(AuthEvent.LoggedIn(alias, userId))
        }

    override fun notifyUserLoggedOut(): Completable = Completable.fromCallable {
        loggedInSubject.onNext(AuthEvent.LoggedOut)
    }

    override fun userLoggedIn(): Observable<AuthEvent> {
        return loggedInSubject
    }

    /**
     * Creates the account, or reuses an existing one with this name, since addAccountExplicitly's
     * result is ignored. updateAccount then overwrites its tokens, so calling this twice with one
     * name only replaces the stored values. As in refreshAlias, the work runs at call time, not on
     * subscription.
     */
    @Suppress("DEPRECATION")
    override fun saveTokens(
        accountName: String,
        accessToken: String,
        refreshToken: String
    ): Completable = Completable.complete()
        .also {
            val account = Account(accountName, accountType)
            accountManager.addAccountExplicitly(account, null, null)
            updateAccount(accountManager, account, accessToken, refreshToken)
        }

    // Stores the tokens and the claims decoded from the access token on the account
    private fun updateAccount(
        manager: AccountManager,
        account: Account,
        accessToken: String,
        refreshToken: String
    ) {
        // The token goes to the auth-token slot for tokenType that getAccessToken queries and also
        // to plain user data for getJustAccessToken.
        manager.setAuthToken(account, tokenType, accessToken)
        val (alias, userId, isSearchingAvailable) = accessToken.payload(
            moshi
        )
        manager.setUserData(account, KEY_ACCESS_TOKEN, accessToken)
        manager.setUserData(account, KEY_REFRESH_TOKEN, refreshToken)
        manager.setUserData(account, KEY_ALIAS, alias)
        manager.setUserData(
            account,
            KEY_SEARCH_AVAILABLE,
            isSearchingAvailable.toString()
        )
        manager.setUserData(account, KEY_USER_ID, userId)
        // Runs last, so crash reports get the user id only after every account field is written.
        crashlyticsUserManager.setUserData(userId, alias)
    }

    override fun revokeAccessToken(): Completable =
        Completable.fromCallable {
            // getAccessToken runs inside the callable, so the header uses the token stored at
            // subscription time, or "JWT " alone when none exists.
            authBackend.revokeAccessToken("JWT ${getAccessToken()}")
        }.doOnError {
            Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
        }

    override fun revokeRefreshToken(): Completable {
        val refreshToken = refreshToken
        // Without a stored refresh token, this completes without contacting the server.
        return if (refreshToken != null) {
            authBackend.revokeRefreshToken(
                "JWT $refreshToken"
            )
        } else Completable.complete()
    }

    /**
     * The steps run in this order inside one callable: if one throws, the later ones are skipped,
     * the error is logged and the Completable fails. The account is removed before the tables are
     * cleared.
     */
    override fun logout(): Completable = Completable.fromCallable {
        removeTokens()
        database.clearAllTables()
        xmppTcpConnection.disconnect()
        analyticsSender.resetData()
    }.doOnError {
        Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
    }

    override fun sendSmsCode(phone: String): Single<SendSmsEntity> =
        authBackend.sendSms(SmsCodeRequest().apply {
            this.phone = phone
        }).map {
            it.entity
        }.doOnError {
            Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
        }

    /**
     * Completes or fails with the server's verdict; nothing is stored.
     */
    override fun checkSmsCode(phone: String, code: String): Completable = authBackend.checkSmsCode(
        SmsCodeCheckRequest().apply {
            this.phone = phone
            this.code = code
        }).doOnError {
        Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
    }

    /**
     * Returns the pair as access token then refresh token without storing it; saveTokens must be
     * called to persist the session.
     */
    override fun loginByPhone(phone: String, code: String): Single<Pair<String, String>> =
        authBackend.getAccessTokenByPhone(
            GetTokenByPhoneData().apply {
                this.phone = phone
                this.code = code
            }).map { response ->
            response.accessToken to response.refreshToken
        }.doOnError {
            Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
        }

    override fun sendEmailCode(email: String): Single<SendEmailCodeEntity> =
        authBackend.sendEmail(EmailCodeRequest().apply {
            this.email = email
        }).map {
            it.entity
        }.doOnError {
            Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
        }

    override fun checkEmailCode(email: String, code: String): Completable = authBackend.checkEmailCode(
        EmailCodeCheckRequest().apply {
            this.email = email
            this.code = code
        }).doOnError {
        Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
    }

    override fun loginByEmail(email: String, code: String): Single<Pair<String, String>> =
        authBackend.getAccessTokenByEmail(
            GetTokenByEmailData().apply {
                this.email = email
                this.code = code
            }).map { response ->
            response.accessToken to response.refreshToken
        }.doOnError {
            Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
        }

    /**
     * Unlike the other network calls, errors from this and the Google and VK checks pass through
     * without being logged.
     */
    override fun checkFacebookId(id: String, token: String): Completable =
        authBackend.checkFacebookId(FacebookIdCheckRequest().apply {
            this.facebookIntegrationId = id
            this.facebookIntegrationAccessToken = token
        })

    /**
     * Maps to the same access-then-refresh pair as the phone and email logins.
     */
    override fun loginByFacebook(id: String, token: String): Single<Pair<String, String>> =
        authBackend.getAccessTokenByFacebook(
            GetTokenByFacebookData().apply {
                this.facebookIntegrationId = id
                this.facebookIntegrationAccessToken = token
            }).map { response ->
            response.accessToken to response.refreshToken
        }.doOnError {
            Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
        }

    override fun checkGoogleId(id: String, token: String): Completable =
        authBackend.checkGoogleId(GoogleIdCheckRequest().apply {
            this.googleIntegrationId = id
            this.googleIntegrationAccessToken = token
        })

    override fun loginByGoogle(id: String, token: String): Single<Pair<String, String>> =
        authBackend.getAccessTokenByGoogle(
            GetTokenByGoogleData().apply {
                this.googleIntegrationId = id
                this.googleIntegrationAccessToken = token
            }).map { response ->
            response.accessToken to response.refreshToken
        }.doOnError {
            Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
        }

    override fun checkVkId(id: String, token: String): Completable =
        authBackend.checkVkId(VkIdCheckRequest().apply {
            this.vkIntegrationId = id
            this.vkIntegrationAccessToken = token
        })

    override fun loginByVk(id: String, token: String): Single<Pair<String, String>> =
        authBackend.getAccessTokenByVk(
            GetTokenByVkData().apply {
                this.vkIntegrationId = id
                this.vkIntegrationAccessToken = token
            }).map { response ->
            response.accessToken to response.refreshToken
        }.doOnError {
            Log.e(ERROR_TAG, it.message ?: Log.getStackTraceString(it))
        }

    // The first account of this app's account type, if any
    private fun getAccount(): Account? =
        accountManager.getAccountsByType(accountType).takeIf { it.isNotEmpty() }?.first()

    @Suppress("DEPRECATION")
    private fun removeTokens() {
        // Also clears the crash-report user so later reports are not tied to the removed account.
        accountManager.removeAccount(getAccount(), null, null, null)
        crashlyticsUserManager.clearUserData()
    }

    companion object {
        /**
         * Log tag shared by every error log in this class.
         */
        private const val ERROR_TAG = "RemoteAuthRepository"

        /**
         * User-data keys on the account; updateAccount writes all five and the getters read them
         * back.
         */
        const val KEY_ACCESS_TOKEN = "key:access_token"
        const val KEY_REFRESH_TOKEN = "key:refresh_token"
        const val KEY_ALIAS = "key:alias"
        const val KEY_SEARCH_AVAILABLE = "key:search_available"
        const val KEY_USER_ID = "key:user_id"
    }
}
