/*
 * Converts network failures into throwables for callers. parseError sends Retrofit HTTP errors
 * through a Moshi parse of the response's error body. It replaces host-lookup and timeout failures
 * with plain throwables that carry short messages, and returns any other throwable unchanged.
 */
package ooo.just.common.error

import android.util.Log
import com.squareup.moshi.Moshi
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import ooo.just.domain.entities.error.ErrorFromBackend
import ooo.just.domain.entities.error.Errors
import ooo.just.domain.errors.BackendError
import retrofit2.HttpException

object ErrorParser {

    private const val ERROR_BACKEND = "Backend Error - "
    private const val ERROR_TAG = "Parsing Backend Error - "

    private val moshi = Moshi.Builder()
            .add(KotlinJsonAdapterFactory())
            .build()

    private fun parseHttpExceptionToErrors(throwable: retrofit2.HttpException): Throwable {
        // A missing or empty error body skips parsing and leaves errors null, so the original
        // HttpException is returned.
        val errors = throwable.response()?.errorBody()?.string()?.takeIf { it.isNotEmpty() }?.let {
            Log.e(ERROR_BACKEND, it)

            try {
                val jsonAdapter = moshi.adapter(Errors::class.java)
                // A malformed body makes fromJson throw; the catch logs the message and yields
                // null instead of propagating.
                jsonAdapter.fromJson(it)
            } catch (exception: Exception) {
                Log.e(ERROR_TAG, exception.message ?: "")
                null
            }
        }

        val exception: ErrorFromBackend? = errors?.errors?.firstOrNull()
        // Only the first backend entry is wrapped. For example, a body listing two errors gives a
        // BackendError of the first, while an empty list returns the original exception.
        return exception?.let { BackendError(it) } ?: throwable
    }

    fun parseError(throwable: Throwable): Throwable {
        return when (throwable) {
            is HttpException -> parseHttpExceptionToErrors(throwable)
            is UnknownHostException -> Throwable("Connection error")
            is SocketTimeoutException -> Throwable("Connection timeout")
            else -> throwable
        }
    }
}
