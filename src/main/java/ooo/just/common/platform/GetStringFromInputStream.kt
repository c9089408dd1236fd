/*
 * Reads a stream to its end and decodes the collected bytes with the platform default charset,
 * returning null if reading fails.
 */
package ooo.just.common.platform

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.ByteArrayOutputStream
import java.io.InputStream

fun getStringFromInputStream(inputStream: InputStream): String? {
    val baos = ByteArrayOutputStream()
    try {
        // Reads until the end of the stream.
        val bytes = ByteArray(DEFAULT_BUFFER_SIZE)
        var count = inputStream.read(bytes)
        while (count != -1) {
            baos.write(bytes, 0, count)
            count = inputStream.read(bytes)
        }
        return baos.toString()
    } catch (e: Exception) {
        // Failures go to logcat and Crashlytics; the caller sees only the null return below.
        Log.d("StreamRW", e.message ?: "")
        FirebaseCrashlytics.getInstance().log(e.message ?: "")
    } finally {
        // The finally block closes the caller's stream on every path, success included, so it
        // cannot be reused afterwards.
        baos.close()
        inputStream.close()
    }
    return null
}
