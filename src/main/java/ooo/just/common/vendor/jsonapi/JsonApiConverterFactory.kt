package ooo.just.common.vendor.jsonapi

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import moe.banana.jsonapi2.ArrayDocument
import moe.banana.jsonapi2.Document
import moe.banana.jsonapi2.ObjectDocument
import moe.banana.jsonapi2.Resource
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody
import okio.Buffer
import retrofit2.Converter
import retrofit2.Retrofit

/**
 * Retrofit's converter for JSON:API bodies, given the Moshi that holds the ResourceAdapterFactory.
 * A Resource is read from and written as the primary data of a document, a List of them as an
 * array document. Any other type is left to the converters added after this one.
 */
class JsonApiConverterFactory private constructor(private val moshi: Moshi) : Converter.Factory() {

    override fun responseBodyConverter(
        type: Type,
        annotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<ResponseBody, *>? {
        val adapter = moshi.adapter<Document>(documentType(type) ?: return null)
        return Converter<ResponseBody, Any?> { body ->
            body.use {
                when (val document = adapter.fromJson(it.source())) {
                    is ObjectDocument<*> -> document.get()
                    is ArrayDocument<*> -> document.get()
                    else -> null
                }
            }
        }
    }

    override fun requestBodyConverter(
        type: Type,
        parameterAnnotations: Array<out Annotation>,
        methodAnnotations: Array<out Annotation>,
        retrofit: Retrofit
    ): Converter<*, RequestBody>? {
        val adapter = moshi.adapter<Document>(documentType(type) ?: return null)
        return Converter<Any, RequestBody> { value ->
            val document = if (value is List<*>) {
                ArrayDocument(value.filterIsInstance<Resource>())
            } else {
                ObjectDocument(value as Resource)
            }
            val buffer = Buffer()
            adapter.toJson(buffer, document)
            buffer.readByteString().toRequestBody(MEDIA_TYPE)
        }
    }

    /**
     * ObjectDocument<T> for a Resource type T, ArrayDocument<T> for a List of T, null otherwise.
     */
    private fun documentType(type: Type): Type? {
        val raw = Types.getRawType(type)
        if (Resource::class.java.isAssignableFrom(raw)) {
            return Types.newParameterizedType(ObjectDocument::class.java, raw)
        }
        if (List::class.java.isAssignableFrom(raw) && type is ParameterizedType) {
            val element = Types.getRawType(type.actualTypeArguments[0])
            if (Resource::class.java.isAssignableFrom(element)) {
                return Types.newParameterizedType(ArrayDocument::class.java, element)
            }
        }
        return null
    }

    companion object {
        private val MEDIA_TYPE = "application/vnd.api+json".toMediaType()

        fun create(moshi: Moshi): JsonApiConverterFactory = JsonApiConverterFactory(moshi)
    }
}
