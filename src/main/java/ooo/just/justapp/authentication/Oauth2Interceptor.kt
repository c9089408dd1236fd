/*
 * Adds the stored access token as "JWT <token>" in the Authorization header of each outgoing
 * request. The header is left out if the user is anonymous, the path has an oauth segment, or no
 * token is stored. Anonymity is checked by blocking on a use case for every request.
 */
package ooo.just.justapp.authentication

import ooo.just.domain.repo.AuthRepository
import ooo.just.domain.usecases.CheckAnonymityUseCase
import okhttp3.Interceptor
import okhttp3.Response

class Oauth2Interceptor(
    private val authRepository: AuthRepository,
    private val checkAnonymityUseCase: CheckAnonymityUseCase
) : Interceptor {

    companion object {
        const val HEADER_AUTHORIZATION = "Authorization"
    }

    private val isAnonymous get() = checkAnonymityUseCase().blockingGet()

    override fun intercept(chain: Interceptor.Chain): Response {
        var request = chain.request()

        if (!isAnonymous) {
            // Requests on oauth paths go out unchanged, so token calls never carry the header.
            chain.request().url.pathSegments.forEach {
                if (it == "oauth") {
                    return chain.proceed(request)
                }
            }

            val requestToken = authRepository.getAccessToken()
                .takeUnless { it.isEmpty() }

            requestToken?.let { accessToken ->
                request = request.newBuilder()
                    .header(HEADER_AUTHORIZATION, "$JWT $accessToken")
                    .build()
            }
        }

        return chain.proceed(request)
    }
}
