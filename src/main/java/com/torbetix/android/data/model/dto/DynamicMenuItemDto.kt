/*
 * Holds one menu entry whose fields are nullable and default to an empty string when omitted.
 */
package com.torbetix.android.data.model.dto

data class DynamicMenuItemDto (
    val id: String? = "",
    val label: String? = "",
    val url: String? = ""
) {

    companion object {
        /**
         * Captures the href value from an HTML-escaped anchor tag; the greedy group runs to the
         * last closing quote-and-bracket.
         */
        val URL_REGEX = "&lt;a href=&quot;(.*)&quot;&gt;".toRegex()
    }

}
