package com.torbetix.android.data.datasource.network.datasource.user.oauth

import java.security.SecureRandom

/**
 * Random strings of letters and digits of a fixed length, such as OAuth nonces.
 */
class RandomString(private val length: Int) {

    private val random = SecureRandom()

    fun nextString(): String = String(CharArray(length) { SYMBOLS[random.nextInt(SYMBOLS.length)] })

    companion object {
        private const val SYMBOLS = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789"
    }
}
