/*
 * Signs users in through Google Credential Manager and the VK SDK and wraps each outcome as an
 * RxJava Maybe of SocialNetworkUserEntity. The Google path runs a suspending credential request
 * inside rxMaybe, so a null result from handleSignIn completes the Maybe empty and a thrown
 * exception becomes an error. The VK path bridges a callback registered on VkLoginCallbackManager
 * into a Maybe emitter. Facebook login always completes empty.
 */
package ooo.just.data.repo

import android.app.Activity
import android.util.Log

import androidx.credentials.CredentialManager
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse

import com.google.android.libraries.identity.googleid.GetSignInWithGoogleOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.vk.api.sdk.auth.VKAuthenticationResult

import io.reactivex.Maybe
import io.reactivex.MaybeEmitter

import kotlinx.coroutines.rx2.rxMaybe

import ooo.just.common.vendor.vkauth.VKLoginCallback
import ooo.just.common.vendor.vkauth.VkLoginCallbackManager
import ooo.just.domain.entities.SocialNetworkUserEntity
import ooo.just.domain.repo.SocialNetworkRepository

internal class RemoteSocialNetworkRepository (private val activity: Activity,
                                              signInWithGoogleOption: GetSignInWithGoogleOption,
                                              private val vkLoginCallbackManager: VkLoginCallbackManager) : SocialNetworkRepository{
    //region private properties
    private val request: GetCredentialRequest = GetCredentialRequest.Builder()
        .addCredentialOption(signInWithGoogleOption)
        .build()

    /**
     * The request above is built once from the given Google option and reused for every sign-in.
     * The manager is created from the same Activity that the credential request is later made
     * against.
     */
    private val credentialManager: CredentialManager = CredentialManager.create(activity)
    //endregion
    //region public methods
    override fun logInToFacebookAccount(): Maybe<SocialNetworkUserEntity> {
        // Facebook login is not supported: completes without a user
        return Maybe.create { emitter ->
            emitter.onComplete()
        }
    }

    /**
     * When getCredential fails, for example because the user cancels, it throws, and rxMaybe turns
     * that into onError. doOnError only logs the error, so the subscriber still receives it.
     */
    override fun logInToGoogleAccount(): Maybe<SocialNetworkUserEntity> =
        rxMaybe { getGoogleCredential() }
            .doOnError{ e -> Log.d(DEBUG_TAG, e.message ?: "") }
    //endregion
    //region private methods
    private suspend fun getGoogleCredential() : SocialNetworkUserEntity? {
        val result = credentialManager.getCredential(
            request = request,
            context = activity
        )
        return handleSignIn(result)
    }

    private fun handleSignIn(result: GetCredentialResponse): SocialNetworkUserEntity? {
        // Handle the successfully returned credential.
        val credential = result.credential

        // Only a CustomCredential of the Google ID token type yields a user. Every other branch
        // logs and returns null, which leaves the Maybe empty rather than failing it.
        return when (credential) {

            // GoogleIdToken uses type
            // com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL
            is CustomCredential -> {
                if (credential.type == GoogleIdTokenCredential.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL) {
                    try {
                        val googleIdTokenCredential = GoogleIdTokenCredential
                            .createFrom(credential.data)
                        googleIdTokenCredential.let {
                            // The entity takes the credential's id, its ID token and its phone
                            // number, in that order.
                            SocialNetworkUserEntity(it.id, it.idToken, it.phoneNumber)
                        }
                    } catch (e: GoogleIdTokenParsingException) {
                        // A malformed token is handled like an unknown credential: it is logged
                        // and turned into an empty result instead of an error.
                        Log.d(DEBUG_TAG, "Received an invalid google id token response", e)
                        null
                    }
                } else {
                    // Catch any unrecognized custom credential type here.
                    Log.d(DEBUG_TAG, "Unexpected type of google credential")
                    null
                }
            }

            else -> {
                // Catch any unrecognized credential type here.
                Log.d(DEBUG_TAG, "Unexpected type of google credential")
                null
            }
        }

    }

    /**
     * The callback is registered when the Maybe is subscribed. On success it emits a user built
     * from the VK token, with the user id converted to a string.
     */
    override fun logInToVkAccount(): Maybe<SocialNetworkUserEntity> =
        Maybe.create { emitter: MaybeEmitter<SocialNetworkUserEntity> ->
            vkLoginCallbackManager.signIn(object : VKLoginCallback {
                override fun onSuccess(success: VKAuthenticationResult.Success) {
                    // The disposed check drops a result that arrives after the subscriber has
                    // already disposed.
                    emitter.takeIf { it.isDisposed.not() }
                        ?.onSuccess(SocialNetworkUserEntity(success.token.userId.toString(), success.token.accessToken, success.token.email))
                }
                override fun onFailed(failed: VKAuthenticationResult.Failed) {
                    // The VK exception message is only logged; the subscriber receives a generic
                    // IllegalStateException that does not carry it.
                    failed.exception.message.let {
                        Log.d(DEBUG_TAG, it ?: "")
                    }
                    emitter.takeIf { it.isDisposed.not() }
                        ?.onError(IllegalStateException("Vk login request failed"))
                }
            })

        }
    //endregion
    //region private static members
    private companion object {
        //region debug
        const val DEBUG_TAG = "SocialNetworkRepository"
        //endregion
    }
    //endregion
}
