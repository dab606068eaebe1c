/*
 * Provides helpers for HMAC-SHA1 signing: percent-encoding parameters into one string, producing a
 * nonce and a timestamp in seconds, and computing a Base64 HMAC-SHA1 of text under a string key.
 * All text is converted using UTF-8.
 */
package com.torbetix.android.data.datasource.network.datasource.user.oauth

import android.util.Base64
import java.net.URLEncoder
import java.nio.charset.Charset
import java.sql.Timestamp
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec

class Sha1SignatureCreator {

    companion object {
        private const val TIMESTAMP_CONVERSION_FACTOR = 1000
        private const val NONCE_LENGTH = 6
        private const val GET = "GET"
        private const val AMP = "&"
        private const val HMAC_SHA1_ALGORITHM = "HmacSHA1"
        const val ENCODING = "UTF-8"
    }

    /**
     * Each pair becomes name=encoded value, that whole piece is encoded again, and the pieces are
     * joined by an encoded ampersand in the map's iteration order. For example, {a="x y", b="1"}
     * gives "a%3Dx%2By%26b%3D1", and an empty map gives "".
     */
    private fun normalizeParameters(parameters: Map<String, String>): String {
        var normalized = ""
        parameters.forEach {
            if (normalized != "") {
                normalized += encode("&")
            }

            val (name, value) = it
            normalized += encode(("$name=${encode(value)}"))
        }
        return normalized
    }

    private fun encode(text: String) = URLEncoder.encode(text, ENCODING)

    private fun generateNonce() = RandomString(NONCE_LENGTH).nextString()

    /**
     * Dividing milliseconds by 1000 gives whole seconds, so 1,700 ms becomes 1.
     */
    private fun generateTimestamp() = Timestamp(System.currentTimeMillis()).time / TIMESTAMP_CONVERSION_FACTOR

    private fun calculateHMAC(data: String, key: String): String {
        val signingKey = SecretKeySpec(key.toByteArray(Charset.forName(ENCODING)), HMAC_SHA1_ALGORITHM)
        val mac = Mac.getInstance(HMAC_SHA1_ALGORITHM)
        mac.init(signingKey)
        // trim removes the line terminator that Base64.DEFAULT appends, leaving the 28 characters
        // that encode the 20-byte digest.
        return Base64.encodeToString(mac.doFinal(data.toByteArray(Charset.forName(ENCODING))), Base64.DEFAULT).trim()
    }
}
