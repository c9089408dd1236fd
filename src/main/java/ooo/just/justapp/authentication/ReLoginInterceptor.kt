/*
 * Passes each request through. When the response status is 422, it blocks until logout and the
 * logged-out notification have both completed. The 422 response is still returned to the caller.
 */
package ooo.just.justapp.authentication

import io.reactivex.Completable
import ooo.just.domain.repo.AuthRepository
import okhttp3.Interceptor
import okhttp3.Response

class ReLoginInterceptor(private val authRepository: AuthRepository) : Interceptor {

    companion object {
        const val HTTP_UNPROCESSABLE_ENTITY = 422
    }

    override fun intercept(chain: Interceptor.Chain): Response {
        val response = chain.proceed(chain.request())
        if (response.code == HTTP_UNPROCESSABLE_ENTITY) {
            Completable.mergeArray(
                authRepository.logout(),
                authRepository.notifyUserLoggedOut()
            ).blockingAwait()
        }

        return response
    }
}
