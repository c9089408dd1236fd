/*
 * Writes an OkHttpInterface as one JSON object in the Sentry HTTP format: url and method first,
 * data and query_string only when present, then headers. The body getter serialises the request
 * again on each access, so it is read once into a local here.
 */
package ooo.just.common.vendor.sentry

import com.fasterxml.jackson.core.JsonGenerator

import io.sentry.marshaller.json.InterfaceBinding
import io.sentry.util.Util

class OkHttpInterfaceBinding : InterfaceBinding<OkHttpInterface> {

    override fun writeInterface(generator: JsonGenerator, okHttpInterface: OkHttpInterface) {
        generator.writeStartObject()
        generator.writeStringField("url", okHttpInterface.url)
        generator.writeStringField("method", okHttpInterface.method)
        // Don't set an empty body
        val body = okHttpInterface.body.takeIf { it.isNotEmpty() }
        if (body != null) {
            // Util.trimString limits the body to at most MAX_BODY_LENGTH, 2048 characters.
            generator.writeStringField("data", Util.trimString(body, MAX_BODY_LENGTH))
        }
        okHttpInterface.queryString?.let { queryString ->
            generator.writeStringField(QUERY_STRING, queryString)
        }
        generator.writeFieldName(HEADERS)
        writeHeaders(generator, okHttpInterface.headers)
        generator.writeEndObject()
    }

    /**
     * Headers become an array of [name, value] pairs, one pair per value, so a header with two
     * values, such as Accept, produces two pairs with the same name.
     */
    private fun writeHeaders(
        generator: JsonGenerator,
        headers: Map<String, Collection<String>>
    ) {
        generator.writeStartArray()
        for ((key, values) in headers) {
            for (value in values) {
                generator.writeStartArray()
                generator.writeString(key)
                generator.writeString(value)
                generator.writeEndArray()
            }
        }
        generator.writeEndArray()
    }

    private companion object {
        const val URL = "url"
        const val METHOD = "method"
        const val DATA = "data"
        const val QUERY_STRING = "query_string"
        const val HEADERS = "headers"
        const val MAX_BODY_LENGTH = 2048
    }
}
