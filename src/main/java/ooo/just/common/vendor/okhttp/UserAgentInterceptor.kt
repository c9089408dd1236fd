package ooo.just.common.vendor.okhttp

import okhttp3.Interceptor
import okhttp3.Response

/**
 *  Интерцептор [okhttp3.OkHttpClient], добавляющий заголовок с идентификатором пользовательского
 *  агента.
 *
 *  @property appId идентификатор приложения.
 *  @property version версия приложения.
 *  @property osVersion версия операционной системы.
 */
class UserAgentInterceptor(
        private val appId: String,
        private val version: String,
        private val osVersion: String
) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response = chain.proceed(
            chain.request().newBuilder()
                    .header(HEADER_USER_AGENT, "$appId/$version/$OS_ANDROID - $osVersion")
                    .build()
    )

    private companion object {
        const val HEADER_USER_AGENT = "User-Agent"
        const val OS_ANDROID = "OS Android"
    }
}
