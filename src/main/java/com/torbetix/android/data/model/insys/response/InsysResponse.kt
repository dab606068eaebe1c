/*
 * Defines the result envelope shared by Insys responses and turns a failed result into a domain
 * exception. Subclasses supply the deserialized Result. After parsing, callers invoke
 * throwExceptionIfUnsuccessful, which checks isSuccessFul, maps the code and codename to an Error
 * through Error.from, and throws the matching exception.
 */
package com.torbetix.android.data.model.insys.response

import com.google.gson.annotations.SerializedName
import com.torbetix.android.domain.exceptions.CapSessionLimitExceededException
import com.torbetix.android.domain.exceptions.DevicesLimitExceededException
import com.torbetix.android.domain.exceptions.InvalidAccessTokenException
import com.torbetix.android.domain.exceptions.OLPlayException

/**
 * Represents the base class to be used when handling Insys responses.
 */
abstract class InsysResponse {

    abstract val result: Result

    /**
     * Returns normally only on success. Every Error value has a throwing branch, so an
     * unsuccessful result never returns.
     */
    fun throwExceptionIfUnsuccessful() {
        if (!result.isSuccessFul()) {
            when (result.getError()) {
                Result.Error.TOKEN_EXPIRED, Result.Error.TOKEN_INVALID -> throw InvalidAccessTokenException()
                Result.Error.DEVICES_LIMIT_EXCEEDED -> throw DevicesLimitExceededException()
                Result.Error.CAP_SESSION_LIMIt_EXCEEDED -> throw CapSessionLimitExceededException()
                // Any unrecognised code and codename ends here, and the raw codename, possibly
                // null, goes into the exception.
                Result.Error.UNKNOWN -> throw OLPlayException(result.messageCodename)
            }
        }
    }

    /**
     * Each field accepts both the lower-case and the capitalised JSON key, for example success or
     * Success.
     */
    data class Result(
        @SerializedName(value = "success", alternate = ["Success"])
        val success: Boolean,
        @SerializedName(
            value = "code", alternate = ["Code"]
        ) val code: Int, @SerializedName(value = "messageCodename", alternate = ["MessageCodename"])
        val messageCodename: String?
    ) {

        enum class Error(val code: Int, val messageCodename: String?) {
            TOKEN_EXPIRED(9507, "token_is_expired"),
            TOKEN_INVALID(9003, "token_is_not_valid"),
            DEVICES_LIMIT_EXCEEDED(9104, "devices_limit_exceeded"),
            CAP_SESSION_LIMIt_EXCEEDED(9811, "ERROR_CAP_SESSION_LIMIT_EXCEEDED"),
            UNKNOWN(-1, "unknown_error");

            companion object {
                /**
                 * Rows are tested in declaration order, and either a matching code or a matching
                 * codename wins. For example, code 9003 with codename token_is_expired yields
                 * TOKEN_EXPIRED. UNKNOWN is only the fallback.
                 */
                fun from(
                    code: Int, messageCodename: String?
                ): Error {
                    return when {
                        code == TOKEN_EXPIRED.code || messageCodename == TOKEN_EXPIRED.messageCodename -> TOKEN_EXPIRED
                        code == TOKEN_INVALID.code || messageCodename == TOKEN_INVALID.messageCodename -> TOKEN_INVALID
                        code == DEVICES_LIMIT_EXCEEDED.code || messageCodename == DEVICES_LIMIT_EXCEEDED.messageCodename -> DEVICES_LIMIT_EXCEEDED
                        code == CAP_SESSION_LIMIt_EXCEEDED.code || messageCodename == CAP_SESSION_LIMIt_EXCEEDED.messageCodename -> CAP_SESSION_LIMIt_EXCEEDED
                        else -> UNKNOWN
                    }
                }
            }
        }

        fun getError(): Error {
            return Error.from(code, messageCodename)
        }

        /**
         * Both conditions must hold, so success true with code 9104 still fails.
         */
        fun isSuccessFul(): Boolean {
            return success && code == 0
        }

    }
}
