/*
 * Reads a JWT's middle segment: it is URL-safe Base64-decoded to JSON and parsed into Payload with
 * Moshi.
 */
package ooo.just.justapp.authentication

import android.util.Base64
import com.squareup.moshi.Moshi

const val JWT = "JWT"

val String.rawPayload: String
    get() {
        val parts = this.split('.')
        // A string with no dot throws IndexOutOfBoundsException here.
        val rawPayload = parts[1]
        val decoded = Base64.decode(rawPayload, Base64.URL_SAFE)
        return String(decoded)
    }

fun String.payload(moshi: Moshi): Payload {
    return moshi.adapter(Payload::class.java).fromJson(this.rawPayload)
        ?: throw Exception("Invalid JWT-token.")
}
