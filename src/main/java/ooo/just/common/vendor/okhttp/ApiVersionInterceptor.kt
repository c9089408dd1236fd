/*
 * Stamps each outgoing request with a fixed integer API version header.
 */
package ooo.just.common.vendor.okhttp

import okhttp3.Interceptor
import okhttp3.Response

/**
 *  Интерцептор [okhttp3.OkHttpClient], добавляющий заголовок с версией апи.
 *
 *  @property apiVersion версия апи.
 */
class ApiVersionInterceptor(private val apiVersion: Int) : Interceptor {
    /**
     * header replaces any existing Api-Version value; the number is sent in decimal, so 3 becomes
     * "3".
     */
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
            chain.request()
                    .newBuilder()
                    .header(HEADER_API_VERSION, apiVersion.toString())
                    .build()
    )

    private companion object {
        const val HEADER_API_VERSION = "Api-Version"
    }
}
