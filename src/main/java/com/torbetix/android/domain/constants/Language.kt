package com.torbetix.android.domain.constants

/**
 * The languages of the app. The preferences store the enum name.
 */
enum class Language {
    FR,
    EN
}
