/*
 * Adds the device's current language to each outgoing request as an Accept-Language header.
 */
package ooo.just.common.vendor.okhttp

import android.content.res.Resources
import okhttp3.Interceptor
import okhttp3.Response
import java.util.Locale

/**
 *  Интерцептор [okhttp3.OkHttpClient], добавляющий заголовок с текущей локалью.
 */
class AcceptLanguageInterceptor(private val resources: Resources) : Interceptor {
    /**
     * addHeader appends, so an Accept-Language already on the request is kept next to this one.
     */
    override fun intercept(chain: Interceptor.Chain): Response = chain.request()
            .newBuilder()
            .addHeader(HEADER_ACCEPT_LANGUAGE, language)
            .build()
            .let { chain.proceed(it) }

    /**
     * Read on every request, so a locale change applies at once; ru_RU yields ru, and an empty
     * locale list yields en.
     */
    private val language: String
        get() = resources.configuration
                .locales
                .takeUnless { it.isEmpty }
                ?.get(0)
                ?.language
                ?: Locale.ENGLISH.language

    private companion object {
        const val HEADER_ACCEPT_LANGUAGE = "Accept-Language"
    }
}
