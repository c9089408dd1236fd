/*
 * Copies the body of requests sent to one fixed activities endpoint into the debug log and into a
 * file, then forwards every request unchanged.
 */
package ooo.just.common.vendor.okhttp

import android.content.Context
import android.util.Log
import java.io.File
import okhttp3.Interceptor
import okhttp3.Request
import okhttp3.Response
import okio.Buffer

class LogRequestBodyInterceptor(val context: Context) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Query parameters are cut off before comparing, so they don't prevent a match.
        if(request.url.toString().substringBefore('?') == "${API_URL}activities"){
            val bodyStr = getBodyAsString(request)
            writeToLog(bodyStr)
            writeToFile("activities.txt", bodyStr)
        }
        return chain.proceed(request)
    }

    private fun getBodyAsString(request: Request): String {
        val buffer = Buffer()
        // A request without a body leaves the buffer empty, so an empty string is logged and
        // written.
        request.newBuilder().build().body?.writeTo(buffer)
        return buffer.readUtf8()
    }

    private fun writeToLog(textToWrite: String){
        Log.d(TAG, "----------")
        Log.d(TAG, "body - $textToWrite")
    }

    private fun writeToFile(fileName: String, textToWrite: String){
        val root = context.getExternalFilesDir(null)
        try{
            val dir = File (root, DIRECTORY)
            dir.mkdirs()
            val file = File(dir, fileName)
            // writeText overwrites, so the file only holds the latest matching body.
            file.writeText(textToWrite)
        }
        catch (e: Exception){
            // Write failures are only logged, so the request still proceeds.
            Log.d(TAG, e.message ?: "Error write file!")
        }
    }

    private companion object {
        const val API_URL = "https://st.app.example/api/"
        const val API_PROD_URL = "https://app.example/api/"
        const val TAG = "RequestBody"
        const val DIRECTORY = "Json"
    }
}
