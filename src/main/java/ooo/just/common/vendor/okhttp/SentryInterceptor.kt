/*
 * OkHttp interceptor that reports each 4xx response to Sentry, with request details and the
 * response body, and passes other responses through unchanged.
 */
package ooo.just.common.vendor.okhttp

import io.sentry.Sentry
import io.sentry.event.EventBuilder

import okhttp3.Interceptor
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody

import ooo.just.common.vendor.sentry.OkHttpInterface

class SentryInterceptor : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {

        val request = chain.request()

        val response = chain.proceed(request)

        if (response.code in 400..499) {

            // Reading the body consumes it, so the string is kept and put back into the rebuilt
            // response below; a missing body becomes an empty string.
            val responseBody = response.body?.string() ?: ""

            // For example, a 404 on a GET gives the message "404 GET" followed by the request URL.
            Sentry.capture(
                EventBuilder()
                    .withSentryInterface(OkHttpInterface(response))
                    .withMessage("${response.code} ${response.request.method} ${response.request.url}")
                    .withExtra("response", responseBody)
            )

            return response.newBuilder()
                .body(
                    responseBody.toResponseBody(
                        response.body?.contentType()
                    )
                )
                .build()

        } else {
            return response
        }

    }

}
