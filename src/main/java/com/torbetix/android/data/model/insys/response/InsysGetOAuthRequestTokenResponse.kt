/*
 * Carries a nullable OAuth request token together with the common result status.
 */
package com.torbetix.android.data.model.insys.response

class InsysGetOAuthRequestTokenResponse(val requestToken: String?, override val result: Result) : InsysResponse()
