/*
 * Implements the account manager callbacks for an account type without any interactive flow. Token
 * requests are answered only from the token stored on the account, and feature checks report
 * false. Adding, confirming or updating credentials returns null, and editing properties throws.
 */
package ooo.just.justapp.authentication

import android.accounts.AbstractAccountAuthenticator
import android.accounts.Account
import android.accounts.AccountAuthenticatorResponse
import android.accounts.AccountManager
import android.content.Context
import android.os.Bundle

/**
 * Returned by getAuthTokenLabel whatever token type is asked for.
 */
private const val AUTH_TOKEN_LABEL = "Just Account"

/**
 * The account type's authenticator. The app adds its account itself on sign-in and stores the
 * tokens on it (AndroidAccountAuthRepository), so this only hands out the stored token; there is
 * no password to ask for.
 */
class JustAuthenticator(
    context: Context,
    private val accountManager: AccountManager
) : AbstractAccountAuthenticator(context) {

    override fun editProperties(response: AccountAuthenticatorResponse?, accountType: String?): Bundle? =
        throw UnsupportedOperationException()

    /**
     * Returns null without touching response, so nothing is ever added through this path.
     */
    override fun addAccount(
        response: AccountAuthenticatorResponse?,
        accountType: String?,
        authTokenType: String?,
        requiredFeatures: Array<out String>?,
        options: Bundle?
    ): Bundle? = null

    override fun confirmCredentials(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        options: Bundle?
    ): Bundle? = null

    /**
     * Reads only the stored token through peekAuthToken, so nothing is fetched or refreshed here.
     * A missing token gives an error bundle with BAD_AUTHENTICATION and "Signed out" rather than
     * an intent, so callers get a failure and not a sign-in screen.
     */
    override fun getAuthToken(
        response: AccountAuthenticatorResponse?,
        account: Account,
        authTokenType: String?,
        options: Bundle?
    ): Bundle = Bundle().apply {
        // Any token type with no stored value takes the error branch below.
        val token = accountManager.peekAuthToken(account, authTokenType)
        if (token != null) {
            putString(AccountManager.KEY_ACCOUNT_NAME, account.name)
            putString(AccountManager.KEY_ACCOUNT_TYPE, account.type)
            putString(AccountManager.KEY_AUTHTOKEN, token)
        } else {
            putInt(AccountManager.KEY_ERROR_CODE, AccountManager.ERROR_CODE_BAD_AUTHENTICATION)
            putString(AccountManager.KEY_ERROR_MESSAGE, "Signed out")
        }
    }

    override fun getAuthTokenLabel(authTokenType: String?): String = AUTH_TOKEN_LABEL

    override fun updateCredentials(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        authTokenType: String?,
        options: Bundle?
    ): Bundle? = null

    /**
     * Answers false for any account and any feature list, including an empty one.
     */
    override fun hasFeatures(
        response: AccountAuthenticatorResponse?,
        account: Account?,
        features: Array<out String>?
    ): Bundle = Bundle().apply { putBoolean(AccountManager.KEY_BOOLEAN_RESULT, false) }
}
