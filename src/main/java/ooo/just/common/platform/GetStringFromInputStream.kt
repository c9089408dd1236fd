package ooo.just.common.platform

import android.util.Log
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.io.ByteArrayOutputStream
import java.io.InputStream

/**
 * Closes the input stream in every case and returns null when reading fails.
 */
fun getStringFromInputStream(inputStream: InputStream): String? {
    val baos = ByteArrayOutputStream()
    try {
        // Reads, in one call, only as many bytes as available() reports at this moment.
        val bytes = ByteArray(inputStream.available())
        inputStream.read(bytes)
        baos.write(bytes)
        return baos.toString()
    } catch (e: Exception) {
        Log.d("StreamRW", e.message ?: "")
        FirebaseCrashlytics.getInstance().log(e.message ?: "")
    } finally {
        baos.close()
        inputStream.close()
    }
    return null
}
