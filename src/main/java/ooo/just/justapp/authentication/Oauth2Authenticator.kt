/*
 * Retries a request that got an auth challenge, using a newer access token. If the stored token
 * differs from the one the request carried, it retries with the stored token. Otherwise it
 * refreshes through AuthRepository and blocks the calling thread while it does. A refresh failing
 * with 422, 401 or 404 logs the user out and sends a notification, and returning null gives up.
 * The instance lock makes concurrent failures refresh once, and later ones reuse the result.
 */
package ooo.just.justapp.authentication

import io.reactivex.Completable
import java.net.HttpURLConnection
import ooo.just.domain.repo.AuthRepository
import ooo.just.justapp.authentication.Oauth2Interceptor.Companion.HEADER_AUTHORIZATION
import ooo.just.justapp.di.provide
import okhttp3.Authenticator
import okhttp3.Request
import okhttp3.Response
import okhttp3.Route
import retrofit2.HttpException

class Oauth2Authenticator(
    authRepositoryProvider: () -> AuthRepository
) : Authenticator {

    companion object {
        const val HTTP_UNPROCESSABLE_ENTITY = 422
    }

    /**
     * Obtained from the provider on first use, not when the authenticator is built.
     */
    private val authRepository: AuthRepository by lazy {
        authRepositoryProvider.provide()
    }

    /**
     * An empty stored token counts as none, which sends the request to the refresh branch.
     */
    private val accessToken: String?
        get() = authRepository.getAccessToken()
            .takeUnless { it.isEmpty() }

    override fun authenticate(route: Route?, response: Response): Request? {
        // Token this request was sent with, so the refresh check below can tell whether another
        // thread changed the token since.
        val requestToken = response.request.header(HEADER_AUTHORIZATION)?.removePrefix("$JWT ")
        // While one thread refreshes, the others wait here and then see the new token, so they
        // retry with it instead of refreshing again.
        synchronized(this) {
            val actualToken = accessToken
            val requestBuilder = response.request.newBuilder()
            // A request sent without Authorization is not retried, and the failed response goes
            // back to the caller.
            return if (response.request.header(HEADER_AUTHORIZATION) != null) {
                when {
                    // Example: the request was sent with token A and the store now holds B, so it
                    // is retried with B and nothing is refreshed. If the store still holds A, the
                    // refresh runs.
                    actualToken != null && actualToken != requestToken ->
                        requestBuilder.header(
                            HEADER_AUTHORIZATION,
                            "$JWT ${actualToken}"
                        ).build()
                    else -> {
                        try {
                            requestBuilder.header(
                                HEADER_AUTHORIZATION,
                                "$JWT ${authRepository.refreshAccessToken().blockingGet()}"
                            ).build()
                        } catch (e: Exception) {
                            // Only these codes end the session. Other errors, such as network
                            // failures, return null and leave the user signed in.
                            if (e is HttpException && e.code() in
                                listOf(
                                    HTTP_UNPROCESSABLE_ENTITY,
                                    HttpURLConnection.HTTP_UNAUTHORIZED,
                                    HttpURLConnection.HTTP_NOT_FOUND
                                )
                            ) {
                                // Logout and the logged-out notification are subscribed together,
                                // and this thread waits until both complete.
                                Completable.mergeArray(
                                    authRepository.logout(),
                                    authRepository.notifyUserLoggedOut()
                                ).blockingAwait()
                            }
                            null
                        }
                    }
                }
            } else {
                null
            }
        }
    }
}
