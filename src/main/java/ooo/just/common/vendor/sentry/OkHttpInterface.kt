/*
 * Sentry HTTP interface built from an OkHttp response; it exposes the originating request's URL,
 * method, query, headers and body for OkHttpInterfaceBinding to serialise.
 */
package ooo.just.common.vendor.sentry

import io.sentry.event.interfaces.SentryInterface

import okhttp3.Request
import okhttp3.Response

import okio.Buffer

class OkHttpInterface(private val response: Response) : SentryInterface {
    val url
        get() = response.request.url.toString()
    val method
        get() = response.request.method
    val queryString
        get() = response.request.url.query
    /**
     * toMultimap gives lower-case names, so the lower-case set matches any casing; for example,
     * each value of an Authorization header becomes "[Filtered]" and the number of values is kept.
     */
    val headers: Map<String, Collection<String>>
        get() = response.request.headers.toMultimap().mapValues { (name, values) ->
            if (name in CREDENTIAL_HEADERS) values.map { FILTERED_VALUE } else values
        }
    val body
        get() = response.request.getStringBody()

    /**
     * Writes the request body into a buffer and decodes it as UTF-8; a request with no body yields
     * an empty string.
     */
    private fun Request.getStringBody(): String {
        val buffer = Buffer()
        this.body?.writeTo(buffer)
        return buffer.readUtf8()
    }

    override fun getInterfaceName(): String {
        return HTTP_INTERFACE
    }

    private companion object {
        const val HTTP_INTERFACE = "sentry.interfaces.Http"
        const val FILTERED_VALUE = "[Filtered]"
        val CREDENTIAL_HEADERS = setOf("authorization", "proxy-authorization", "cookie")
    }
}
