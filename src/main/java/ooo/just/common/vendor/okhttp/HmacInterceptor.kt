/*
 * Signs each request's method and URL with a shared secret and sends the result in a Signature
 * header before passing the request on.
 */
package ooo.just.common.vendor.okhttp

import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import ooo.just.common.signWith

/**
 *  Интерцептор [okhttp3.OkHttpClient], добавляющий заголовок с хешем.
 *
 *  @property secret секретный ключ.
 */
class HmacInterceptor(
        private val secret: String,
        private val removeFirstPathSegment: Boolean
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val originRequest = chain.request()
        // Method and URL alone are signed; the body and other headers are not covered.
        val signature = originRequest.getDataToSign()
                .signWith(secret)
        val request = originRequest.newBuilder()
                .header(HEADER_SIGNATURE, "$HMAC $signature")
                .build()
        return chain.proceed(request)
    }

    private fun Request.getDataToSign(): String {
        // When set, the first path segment is dropped only for signing: /api/users is signed as
        // /users while the request keeps its full URL.
        val url = if (removeFirstPathSegment) {
            this.url
                    .newBuilder()
                    .removePathSegment(0)
                    .build()
        } else {
            this.url
        }
        return this.method + url
    }

    private companion object {
        const val HEADER_SIGNATURE = "Signature"
        const val HMAC = "HMAC"
    }
}
