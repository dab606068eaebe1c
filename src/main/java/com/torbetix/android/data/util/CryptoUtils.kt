/*
 * Computes uppercase hexadecimal SHA-1 digests of strings through a companion helper.
 */
package com.torbetix.android.data.util

import java.security.MessageDigest
import java.security.NoSuchAlgorithmException

class CryptoUtils {
    companion object {

        /**
         * Creates a sha1 checksum given an entry
         */
        @Throws(NoSuchAlgorithmException::class)
        fun sha1(value: String): String {
            val digest = MessageDigest.getInstance("SHA-1").digest(value.toByteArray(Charsets.UTF_8))

            // Each byte becomes two uppercase hex digits, negative bytes included, so the 20-byte
            // digest yields a 40-character string.
            return digest.fold("", { str, it -> str + "%02X".format(it) })
        }

    }
}
