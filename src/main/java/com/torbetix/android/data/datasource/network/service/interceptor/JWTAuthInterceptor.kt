/*
 * Each outgoing request passes through intercept, which reads the clock in whole seconds and gives
 * it to createToken. createToken encodes a fixed header and a payload, signs them with HMAC-SHA256
 * keyed by secret, and joins the three parts, each one encoded by encode.
 */
package com.torbetix.android.data.datasource.network.service.interceptor

import android.util.Base64
import com.torbetix.android.domain.constants.Constants
import com.torbetix.android.domain.constants.buildType
import javax.crypto.Mac
import javax.crypto.spec.SecretKeySpec
import okhttp3.Interceptor
import okhttp3.Response

/**
 * Signs each request with a short-lived JSON Web Token (HS256) in the Authorization header. The
 * token is made anew per request, valid from now for [VALIDITY_SECONDS].
 */
class JWTAuthInterceptor(
    private val secret: String = Constants.jwtSecret(buildType("release"))
) : Interceptor {

    /**
     * header replaces any Authorization value the request already had.
     */
    override fun intercept(chain: Interceptor.Chain): Response =
        chain.proceed(
            chain.request().newBuilder()
                .header("Authorization", "Bearer ${createToken(System.currentTimeMillis() / 1000)}")
                .build()
        )

    private fun createToken(nowSeconds: Long): String {
        val header = encode("""{"alg":"HS256","typ":"JWT"}""".toByteArray())
        // For nowSeconds 1000 the payload is {"iat":1000,"exp":1060}.
        val payload = encode("""{"iat":$nowSeconds,"exp":${nowSeconds + VALIDITY_SECONDS}}""".toByteArray())
        val mac = Mac.getInstance(HMAC_SHA256).apply { init(SecretKeySpec(secret.toByteArray(), HMAC_SHA256)) }
        // The signature covers the encoded header and payload joined by a dot, not the raw JSON.
        return "$header.$payload.${encode(mac.doFinal("$header.$payload".toByteArray()))}"
    }

    private fun encode(bytes: ByteArray) =
        Base64.encodeToString(bytes, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)

    companion object {
        private const val HMAC_SHA256 = "HmacSHA256"
        private const val VALIDITY_SECONDS = 60
    }
}
