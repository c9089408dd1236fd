/*
 * Signs a string with HMAC-SHA1 keyed by a secret and returns the digest as uppercase hexadecimal,
 * two characters per byte, so a 20-byte digest gives 40 characters.
 */
package ooo.just.common

import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

private const val HEX_CHARACTERS = "0123456789ABCDEF"
private const val HMAC_ALGORITHM = "HmacSHA1"

fun String.signWith(secret: String): String {
    val mac = getMac(secret)
    return toHex(mac.doFinal(this.toByteArray()))
}

private fun getMac(secret: String): Mac =
    Mac.getInstance(HMAC_ALGORITHM).apply {
        init(SecretKeySpec(secret.toByteArray(), algorithm))
    }

private fun toHex(bytes: ByteArray): String {
    val buffer = StringBuffer()

    bytes.forEach { byte ->
        val octet = byte.toInt()
        // Masking before the shift keeps negative bytes in range: byte -1 becomes octet -1, giving
        // indices 15 and 15, so "FF".
        val firstIndex = (octet and 0xF0) ushr 4
        val secondIndex = octet and 0x0F
        buffer.append(HEX_CHARACTERS[firstIndex])
        buffer.append(HEX_CHARACTERS[secondIndex])
    }

    return buffer.toString()
}
