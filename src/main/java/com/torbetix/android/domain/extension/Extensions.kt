package com.torbetix.android.domain.extension

/**
 * Added to String class to implement context of a regex parsing
 * @param regex
 * @param groupNumber
 */
fun String.extract(regex: Regex, groupNumber: Int = 1): String {
    // No match yields an empty string; a group number beyond the regex's groups throws.
    return regex.find(this)?.groupValues?.get(groupNumber) ?: ""
}
