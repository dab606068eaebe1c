package com.torbetix.android.domain.model

/**
 * Connexion credentials. An user id, a token and a refresh token which allows to renew the token.
 * This credentials are used for authenticated calls
 *
 * @param userId The user id
 * @param token Authenticated calls bearer
 * @param refreshToken Allows to get a new token
 */
data class OLCredentials(val userId: String, val token: String, val refreshToken: String)
